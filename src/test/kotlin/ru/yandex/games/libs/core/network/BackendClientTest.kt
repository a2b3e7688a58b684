/*
 * Tests the backend HTTP client through the real app start. MockWebServer acts as the backend. Its
 * dispatcher answers billing's goods request and the redirect target from a queue of prepared
 * responses, records each of those requests, and answers every other path with 404. Each test
 * queues its answers, opens the app, then reads the recorded requests in arrival order. The
 * helpers wait up to ten seconds, because the server answers on its own thread and some results
 * reach the app only after the main looper is idled.
 */
package ru.yandex.games.libs.core.network

import android.webkit.CookieManager
import io.appmetrica.analytics.AppMetrica
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import testing.AppLaunch
import useragent.UserAgentSource
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The backend client as the app's start uses it (billing's goods request): headers, cookies, redirects, OAuth retry. */
@RunWith(RobolectricTestRunner::class)
class BackendClientTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * Started when the test is built, so its URL exists when init points the app at it.
     */
    private val server = MockWebServer().apply { start() }
    private val goods = "/games/api/mobile/catalogue/v1/purchases/currency/products?store_type=google"
    // The answers to billing's goods requests, in turn (the start's other requests get 404), and those requests.
    private val answers = LinkedBlockingQueue<MockResponse>()
    private val requests = LinkedBlockingQueue<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the goods path and /moved are recorded and answered from the queue.
                if (request.path != goods && request.path != "/moved") return MockResponse().setResponseCode(404)
                requests += request
                // Blocks the server thread until an answer is queued. The !! throws if none comes
                // within ten seconds.
                return answers.poll(10, TimeUnit.SECONDS)!!
            }
        }
        // Runs in init, before any test opens the app, so the start's requests reach this server.
        launch.useBackend(server)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Returns the next recorded request, failing if none arrives within ten seconds.
     */
    private fun request() = requests.poll(10, TimeUnit.SECONDS)!!

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper while polling, so posted callbacks run. The assert after the loop
        // fails if the deadline passed first.
        while (!done() && System.currentTimeMillis() < deadline) launch.idle()
        assertTrue(done())
    }

    @Test
    fun requestsCarryUserAgentOriginAndTheSiteCookiesAndTheAnswersCookiesReachTheWebView() {
        val site = server.url("/").toString()
        CookieManager.getInstance().setCookie(site, "web=1")
        // The cookie's domain is the server's host, so it applies to the site URL read back below.
        answers.add(MockResponse().setBody("[]").addHeader("Set-Cookie", "backend=2; Domain=${server.hostName}; Path=/"))
        launch.open()

        val request = request()
        assertEquals(goods, request.path)
        assertEquals(launch.koin.get<UserAgentSource>().userAgent(), request.getHeader("User-Agent"))
        assertEquals(launch.koin.get<PlayhopUrlProvider>().getAuthorityUrl(), request.getHeader("Origin"))
        assertEquals("web=1", request.getHeader("Cookie"))
        // The answer's cookie is added after the one the WebView store already held.
        until { CookieManager.getInstance().getCookie(site) == "web=1; backend=2" }
    }

    @Test
    fun redirectsAreFollowedByTheInterceptor() {
        answers.add(MockResponse().setResponseCode(302).addHeader("Location", server.url("/moved")))
        // Then a relative one, against the URL that answered it.
        answers.add(MockResponse().setResponseCode(302).addHeader("Location", "moved"))
        answers.add(MockResponse().setBody("[]"))
        launch.open()
        // Three requests are made: the original, the absolute target, and the relative Location
        // resolved against /moved.
        assertEquals(goods, request().path)
        assertEquals("/moved", request().path)
        assertEquals("/moved", request().path)
    }

    @Test
    fun unauthorizedIsRetriedOnceWithoutATokenThenFails() {
        answers.add(MockResponse().setResponseCode(401))
        answers.add(MockResponse().setResponseCode(401))
        launch.open()
        // The app has no token (its provider is the no-op one): neither try sends one.
        assertNull(request().getHeader("Authorization"))
        assertNull(request().getHeader("Authorization"))
        // Waits until purchases reports an empty config after the second 401.
        until { AppMetrica.getReports().any { it.name == "purchases empty config" } }
        assertTrue(AppMetrica.getReports().any { it.name == "passport auth token response unauthorized" })
        // No third request arrived, so the 401 was retried only once.
        assertEquals(null, requests.poll())
    }
}
