/*
 * Covers the web client that the app attaches to its catalog and game pages, reached through
 * Robolectric shadows of pages opened by AppLaunch. It checks the script injected when a page
 * starts and how main-frame errors and progress show or hide the error view. It checks the
 * reaction to the game-show API request and request interception by each page's connection mode:
 * local offline files, a background-fetched cache, and an always-online catalog. It also checks
 * that a page whose renderer died is replaced, with AppMetrica reports as evidence.
 */
package app.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webhost.WebViewHost
import io.appmetrica.analytics.AppMetrica
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.R
import testing.AppLaunch
import testing.webRequest
import java.io.File
import java.util.concurrent.TimeUnit

/** What the pages' web client does with the loads, requests and errors of the app's catalog and game pages. */
@RunWith(RobolectricTestRunner::class)
class GameWebViewClientTest {
    @get:Rule
    val launch = AppLaunch()
    private val server = MockWebServer()

    private val WebView.client get() = shadowOf(this).webViewClient
    /**
     * False when the view is absent as well as when it is hidden.
     */
    private fun shown(id: Int) = launch.activity.findViewById<View>(id)?.isShown == true

    /**
     * Builds an error that reports only the given code and description.
     */
    private fun error(code: Int, text: String) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = text
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun everyPageGetsTheKitsScriptWithThePageSecret() {
        launch.open()
        val page = launch.catalogPage
        // The start of a load injects the script, so the last evaluated JavaScript holds it.
        page.client.onPageStarted(page, "https://playhop.com/", null)

        val script = shadowOf(page).lastEvaluatedJavascript
        val secret = launch.kitSecret
        // The device kit call carries the page secret, the same value the bridges check.
        assertTrue(script.contains("DEVICE_KIT.getDeviceInfo(\"$secret\")"))
        assertTrue(script.contains("window.yandex.app.removeBanned()"))
    }

    @Test
    fun aLostHostFailsThePageAndARefusedConnectionDoesNot() {
        launch.open()
        val page = launch.catalogPage
        val chrome = shadowOf(page).webChromeClient
        // A host lookup failure on the main frame, followed by full progress, shows the error
        // view.
        page.client.onReceivedError(page, webRequest(page.url!!, forMainFrame = true), error(WebViewClient.ERROR_HOST_LOOKUP, "no host"))
        chrome.onProgressChanged(page, 100)
        launch.idle()
        assertTrue(shown(R.id.error))
        // A finished page ignores later progress until a new load starts.
        chrome.onProgressChanged(page, 60)
        launch.idle()
        assertTrue(shown(R.id.error))

        // Refresh starts a new load, so later progress counts again.
        launch.activity.findViewById<View>(R.id.refresh_button)!!.performClick()
        // A refused connection on the main frame leaves neither the error view nor the state view
        // shown.
        page.client.onReceivedError(page, webRequest(page.url!!, forMainFrame = true), error(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED"))
        chrome.onProgressChanged(page, 100)
        launch.idle()
        assertTrue(!shown(R.id.error) && !shown(R.id.state_view_container))

        // A lost host of one of the page's own requests (an ad, an asset) does not fail the page.
        launch.activity.findViewById<View>(R.id.refresh_button)!!.performClick()
        // The request is not marked as main frame.
        page.client.onReceivedError(page, webRequest("https://ads.example/a.js"), error(WebViewClient.ERROR_HOST_LOOKUP, "no host"))
        chrome.onProgressChanged(page, 100)
        launch.idle()
        assertTrue(!shown(R.id.error) && !shown(R.id.state_view_container))
    }

    @Test
    fun theGameShowRequestRemovesBannedGames() {
        launch.open()
        val page = launch.catalogPage
        // Null lets the WebView load the request itself. Its effect is the removeBanned script,
        // which is evaluated once the looper is idled.
        assertNull(page.client.shouldInterceptRequest(page, webRequest("https://games.playhop.com/games/api/game-show?id=1")))
        launch.idle()
        assertEquals("window.yandex.app.removeBanned()", shadowOf(page).lastEvaluatedJavascript)
    }

    @Test
    fun aGamesRequestsAreAnsweredByItsConnectionMode() {
        server.start()
        // The answer allows 60 s of caching, so the page could serve it from the cache.
        server.enqueue(MockResponse().setHeader("Cache-Control", "max-age=60").setBody("data"))
        launch.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://playhop.com/app/5")))
        val game = launch.gamePage
        val state = launch.koin.get<GameWebViewStateWrapper>()
        // Game 5's offline file, at the path that the offline request's "5/x/game.js" resolves to
        // under the app's offline games directory.
        val gameFile = File(launch.app.getDir("offline_games", 0), "5/frame/game.js")
        gameFile.parentFile!!.mkdirs()
        gameFile.writeText("play()")
        val offlineRequest = webRequest("https://app-5.games.s3.storage.example/5/x/game.js")
        val cachedRequest = webRequest(server.url("/5/game.data").toString())

        // In the default mode both requests fall through to the WebView, and the server gets
        // nothing within 300 ms.
        assertNull(game.client.shouldInterceptRequest(null, offlineRequest))
        assertNull(game.client.shouldInterceptRequest(null, cachedRequest))
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))

        state.connectionMode = ConnectionState.OFFLINE
        // Offline mode answers with the local file's contents.
        assertEquals("play()", game.client.shouldInterceptRequest(null, offlineRequest)!!.data.reader().readText())

        state.connectionMode = ConnectionState.CACHE
        // Its return value is not checked; the request is expected to reach the server within 5 s.
        game.client.shouldInterceptRequest(null, cachedRequest)
        // A miss in the cache is fetched in the background.
        assertEquals("/5/game.data", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        // The catalog page is always online.
        launch.koin.get<TerminalPageState>().connectionMode = ConnectionState.OFFLINE
        // The catalog page comes from the activity's WebViewHost.
        val catalog = launch.activity.scope.get<WebViewHost>().getCatalogWebView()
        // Offline mode is set on TerminalPageState, yet the catalog's request still falls through.
        assertNull(catalog.client.shouldInterceptRequest(catalog, offlineRequest))
    }

    @Test
    fun aDeadRendererDropsTheCatalogPageForANewOne() {
        launch.open()
        val page = launch.catalogPage
        AppMetrica.clearReports()

        // True tells the WebView that the app handled the dead renderer.
        assertTrue(page.client.onRenderProcessGone(page, null))
        launch.idle()

        // The old page is detached, and a new catalog page takes its place.
        assertTrue(page.parent == null)
        assertNotSame(page, launch.catalogPage)
        // The first two reports after clearing are the render failure and then "catalog".
        assertEquals(listOf("webview render process gone", "catalog"), AppMetrica.getReports().take(2).map { it.name })
    }
}
