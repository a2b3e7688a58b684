/*
 * Tests where CountryDetector gets the country and how it caches it. The telephony network country
 * is upper-cased and stored in the given preferences with a timestamp. That stored value is reused
 * while it is under a day old and read afresh after that. An empty network country falls back to
 * the locale's country, which is not stored.
 */
package ru.yandex.games.libs.core.utils

import android.content.Context
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CountryDetectorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * The shadow lets the test set the network country ISO.
     */
    private val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))

    @Test
    fun simCountryIsCachedForADay() {
        telephony.setNetworkCountryIso("ru")
        val detector = CountryDetector(app, prefs)
        assertEquals("RU", detector.getUserCountry())

        telephony.setNetworkCountryIso("tr")
        // Within a day the cached "RU" wins over the new network value.
        assertEquals("RU", detector.getUserCountry())

        // Moving the timestamp two days back makes the cache stale, so the next call reads "tr"
        // and returns it upper-cased.
        prefs.edit().putLong(CountryDetector.KEY_USER_COUNTRY_LAST_UPDATE,
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).apply()
        assertEquals("TR", detector.getUserCountry())
    }

    @Test
    fun localeIsTheFallbackAndIsNotCached() {
        telephony.setNetworkCountryIso("")
        val detector = CountryDetector(app, prefs)
        assertEquals(app.resources.configuration.locale.country, detector.getUserCountry())
        // The locale result leaves no stored country behind.
        assertEquals(null, prefs.getString(CountryDetector.KEY_USER_COUNTRY, null))
    }
}
