package app.webview

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import io.appmetrica.analytics.AppMetrica
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.utils.ScriptSource
import testing.webRequest
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GameWebViewClientTest {
    private val koin get() = GlobalContext.get()
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /** What the page's links and loads ask of the screen. */
    private class Host(val override: Boolean) : GameHost {
        val navigated = mutableListOf<Uri>()
        val loaded = mutableListOf<String>()
        override fun onNavigated(uri: Uri) { navigated += uri }
        override fun onUrlLoaded(str: String) { loaded += str }
        override fun shouldOverrideUrl(uri: Uri) = override
    }

    private fun client(host: GameHost, state: GamePageState) =
        GameWebViewClient(host, koin.get(), state, koin.get(), koin.get(), koin.get())

    private fun error(code: Int, text: String) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = text
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun everyPageGetsTheKitsScriptWithThePageSecret() {
        val host = Host(override = true)
        val webView = WebView(context)
        val client = client(host, koin.get<TerminalPageState>())

        client.onPageStarted(webView, "https://playhop.com/", null)

        val script = shadowOf(webView).lastEvaluatedJavascript
        val secret = String(koin.get<ScriptSource>().bytes)
        assertTrue(script.contains("DEVICE_KIT.getDeviceInfo(\"$secret\")"))
        assertTrue(script.contains("window.yandex.app.removeBanned()"))
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertEquals(listOf("https://playhop.com/"), host.loaded)
        assertTrue(client.shouldOverrideUrlLoading(webView, webRequest("https://playhop.com/app/1")))
    }

    @Test
    fun progressAndErrorsMakeThePageState() {
        val state = koin.get<TerminalPageState>()
        val webView = WebView(context)
        val client = client(Host(false), state)
        val chrome = ProgressChromeClient(state)
        webView.loadUrl("https://playhop.com/")

        chrome.onProgressChanged(webView, 40)
        assertEquals(40, (state.stateLiveData.value as ViewStateLoading).progress)

        client.onReceivedError(webView, webRequest("https://playhop.com/"), error(WebViewClient.ERROR_HOST_LOOKUP, "no host"))
        chrome.onProgressChanged(webView, 100)
        assertEquals("https://playhop.com/", (state.state.value as LoadError).url)
        // A finished page ignores later progress until a new load starts.
        chrome.onProgressChanged(webView, 60)
        assertTrue(state.viewState.value is LoadError)

        state.startLoading("https://playhop.com/")
        assertTrue(state.state.value is ViewStateEmpty)
        client.onReceivedError(webView, webRequest("https://playhop.com/"), error(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED"))
        chrome.onProgressChanged(webView, 100)
        assertEquals("https://playhop.com/", (state.state.value as ViewStateContent).url)
    }

    @Test
    fun theGameShowRequestRemovesBannedGames() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity).also { activity.setContentView(it) }
        val host = Host(false)
        val client = client(host, koin.get<TerminalPageState>())

        assertNull(client.shouldInterceptRequest(webView, webRequest("https://games.playhop.com/games/api/game-show?id=1")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("window.yandex.app.removeBanned()", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(listOf(Uri.parse("https://games.playhop.com/games/api/game-show?id=1")), host.navigated)
    }

    @Test
    fun aGamesRequestsAreAnsweredByItsConnectionMode() {
        server.start()
        server.enqueue(MockResponse().setHeader("Cache-Control", "max-age=60").setBody("data"))
        val state = koin.get<GameWebViewStateWrapper>()
        val client = client(Host(false), state)
        val gameFile = File(context.getDir("offline_games", 0), "5/frame/game.js")
        gameFile.parentFile!!.mkdirs()
        gameFile.writeText("play()")
        val offlineRequest = webRequest("https://app-5.games.s3.storage.example/5/x/game.js")
        val cachedRequest = webRequest(server.url("/5/game.data").toString())

        assertNull(client.shouldInterceptRequest(null, offlineRequest))
        assertNull(client.shouldInterceptRequest(null, cachedRequest))
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))

        state.connectionMode = ConnectionState.OFFLINE
        assertEquals("play()", client.shouldInterceptRequest(null, offlineRequest)!!.data.reader().readText())

        state.connectionMode = ConnectionState.CACHE
        client.shouldInterceptRequest(null, cachedRequest)
        // A miss in the cache is fetched in the background.
        assertEquals("/5/game.data", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        // The catalog page is always online.
        koin.get<TerminalPageState>().connectionMode = ConnectionState.OFFLINE
        assertNull(client(Host(false), koin.get<TerminalPageState>()).shouldInterceptRequest(null, offlineRequest))
    }

    @Test
    fun aDeadRendererDropsTheViewAndAsksForANewOne() {
        AppMetrica.clearReports()
        val state = koin.get<TerminalPageState>()
        val webView = WebView(context)
        val parent = FrameLayout(context).apply { addView(webView) }

        assertTrue(client(Host(false), state).onRenderProcessGone(webView, null))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, parent.childCount)
        assertTrue(state.reloading)
        assertEquals(kotlin.Unit, state.webViewRecreateLiveData.value)
        assertEquals(listOf("webview render process gone", "catalog"), AppMetrica.getReports().map { it.name })
    }
}
