/*
 * Checks that the CookieWaiter from Koin returns the cookie string that the platform CookieManager
 * holds for the base URL, and an empty string before any cookie is set.
 */
package ru.yandex.games.libs.core.utils

import android.webkit.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppLaunch

/** The catalog's cookie reader as the app defines it (nothing in the app reads it yet). */
@RunWith(RobolectricTestRunner::class)
class WebCookieReaderTest {
    @get:Rule
    val launch = AppLaunch()

    @Test
    fun readsTheSiteCookiesOrNothing() {
        val reader = launch.koin.get<CookieWaiter>()
        assertEquals("", reader.readCookies())

        // Set on the base URL itself, so the reader finds it.
        CookieManager.getInstance().setCookie(launch.koin.get<BaseUrlProvider>().getBaseUrl(), "sae=1")
        assertEquals("sae=1", reader.readCookies())
    }
}
