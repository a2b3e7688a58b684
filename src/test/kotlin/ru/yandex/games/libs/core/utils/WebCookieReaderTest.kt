package ru.yandex.games.libs.core.utils

import android.webkit.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.coreKoin

@RunWith(RobolectricTestRunner::class)
class WebCookieReaderTest {
    @Test
    fun readsTheSiteCookiesOrNothing() {
        val koin = coreKoin()
        val reader: CookieWaiter = WebCookieReader(koin.koin.get<BaseUrlProvider>() as CookieUrlSource, object : SessionListener {})
        assertEquals("", reader.readCookies())

        CookieManager.getInstance().setCookie("https://playhop.com/", "sae=1")
        assertEquals("sae=1", reader.readCookies())
        koin.close()
    }
}
