package app.consent

import android.os.Looper
import android.preference.PreferenceManager
import com.google.android.ump.UserMessagingPlatform
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rateus.PopupActivity

@RunWith(RobolectricTestRunner::class)
class ConsentControllerTest {
    private lateinit var controller: ConsentController

    @Before
    fun start() {
        PopupActivity.declareScope()
        val activity = Robolectric.buildActivity(PopupActivity::class.java).setup().get()
        controller = activity.scope.get()
        AppMetrica.clearReports()
    }

    private fun readable() =
        (AppMetrica.getReports().single { it.name == "consent status" }.value as Map<*, *>)["readable"]

    @Test
    fun requiredConsentShowsTheFormAndKeepsTheValuesInBothKeySets() {
        UserMessagingPlatform.setConsentRequired(true)
        controller.requestConsent()
        shadowOf(Looper.getMainLooper()).idle()
        val form = UserMessagingPlatform.lastForm()!!
        assertTrue(form.isShown)
        assertSame(form, controller.consentForm)
        assertEquals("REQUIRED", readable())

        // What the form stores under the IAB TCF v2 keys is kept under the v1 keys too.
        @Suppress("DEPRECATION")
        val prefs = PreferenceManager.getDefaultSharedPreferences(controller.activity)
        prefs.edit().putInt("IABTCF_CmpSdkID", 300).putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", "CPz").putString("IABTCF_PurposeConsents", "1101")
            .putString("IABTCF_VendorConsents", "01").commit()
        assertTrue(prefs.getBoolean("IABConsent_CMPPresent", false))
        assertEquals("1", prefs.getString("IABConsent_SubjectToGDPR", null))
        assertEquals("CPz", prefs.getString("IABConsent_ConsentString", null))
        assertEquals("1101", prefs.getString("IABConsent_ParsedPurposeConsents", null))
        assertEquals("01", prefs.getString("IABConsent_ParsedVendorConsents", null))
    }

    @Test
    fun noFormWhereConsentIsNotRequired() {
        UserMessagingPlatform.setConsentRequired(false)
        controller.requestConsent()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(UserMessagingPlatform.lastForm())
        assertNull(controller.consentForm)
        assertFalse(AppMetrica.getReports().any { it.name == "consent status" })
        assertTrue(AppMetrica.getReports().any { it.name == "consent form unavailable" })
    }
}
