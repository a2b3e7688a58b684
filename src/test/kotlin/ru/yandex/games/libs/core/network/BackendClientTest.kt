package ru.yandex.games.libs.core.network

import android.webkit.CookieManager
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import testing.coreKoin
import testing.useBackend

/** The client the app builds (interceptors, cookies, redirects, OAuth) against a local server. */
@RunWith(RobolectricTestRunner::class)
class BackendClientTest {
    private val server = MockWebServer()
    private lateinit var koin: KoinApplication
    private val tokens = object : AuthTokenProvider {
        var current: String? = "first"
        var invalidated = 0
        override fun getToken() = current
        override fun markTokenInvalid() {
            invalidated++
            current = "second"
        }
    }

    private val api get() = koin.koin.get<AppSetsApiService>()

    @Before
    fun start() {
        server.start()
        koin = coreKoin(module { single<AuthTokenProvider> { tokens } })
        koin.useBackend(server)
        AppMetrica.clearReports()
    }

    @After
    fun stop() {
        server.shutdown()
        koin.close()
    }

    private fun configBody() = MockResponse().setBody("""{"advert":{"a":"1"},"flags":{"f":true}}""")

    @Test
    fun requestsCarryUserAgentOriginAndTheWebViewCookies() = runBlocking {
        val site = server.url("/").toString()
        CookieManager.getInstance().setCookie(site, "web=1")
        server.enqueue(configBody().addHeader("Set-Cookie", "backend=2; Domain=${server.hostName}; Path=/"))

        assertEquals(Config(mapOf("a" to "1"), mapOf("f" to true)), api.getConfig("main"))

        val request = server.takeRequest()
        assertEquals("/games/api/mobile/catalogue/v1/config?config_name=main", request.path)
        assertTrue(request.getHeader("User-Agent")!!.isNotEmpty())
        val urls = koin.koin.get<BaseUrlProvider>() as PlayhopUrlProvider
        assertEquals(urls.getAuthorityUrl(), request.getHeader("Origin"))
        assertEquals("web=1", request.getHeader("Cookie"))
        // Cookies set by the config response are ignored; those of other responses reach the WebView.
        assertEquals("web=1", CookieManager.getInstance().getCookie(site))
        server.enqueue(MockResponse().setBody("{\"items\":[]}")
            .addHeader("Set-Cookie", "backend=3; Domain=${server.hostName}; Path=/"))
        koin.koin.get<AppSetsApiService>().getAppSet("top", "en")
        assertEquals("web=1; backend=3", CookieManager.getInstance().getCookie(site))
    }

    @Test
    fun redirectsAreFollowedByTheInterceptor() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(302)
            .addHeader("Location", server.url("/games/api/mobile/catalogue/v1/config?config_name=moved")))
        server.enqueue(configBody())

        assertEquals(mapOf("a" to "1"), api.getConfig("main").advert)
        assertEquals("/games/api/mobile/catalogue/v1/config?config_name=main", server.takeRequest().path)
        assertEquals("/games/api/mobile/catalogue/v1/config?config_name=moved", server.takeRequest().path)
    }

    @Test
    fun unauthorizedIsRetriedOnceWithANewToken() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(configBody())
        api.getConfig("main")
        assertEquals("OAuth first", server.takeRequest().getHeader("Authorization"))
        assertEquals("OAuth second", server.takeRequest().getHeader("Authorization"))
        assertEquals(1, tokens.invalidated)
        assertTrue(AppMetrica.getReports().any { it.name == "passport auth token response unauthorized" })

        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(configBody())
        assertThrows(HttpException::class.java) { runBlocking { api.getConfig("main") } }
        assertEquals(2, tokens.invalidated)
        assertEquals(4, server.requestCount)
    }

    @Test
    fun withoutATokenNoAuthorizationIsSent() = runBlocking {
        tokens.current = null
        server.enqueue(configBody())
        api.getConfig("main")
        assertNull(server.takeRequest().getHeader("Authorization"))
    }
}
