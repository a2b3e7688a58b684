/*
 * Opens the game screen through a VIEW intent and then drives its WebView by hand. Progress
 * callbacks on the chrome client move the loading overlay, an error planted in
 * GameWebViewStateWrapper before progress completes selects the error overlay, and the ADVERT_KIT
 * bridge starts a rewarded ad. Koin singletons (CurrentGame, GamesInfoHolder, the state wrapper)
 * are read after a launch to check what opening the game recorded. Every step that posts work runs
 * the main looper through launch.idle before asserting.
 */
package ru.yandex.games.libs.game_screen

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import app.ads.bridge.JavascriptAdBridge
import app.webview.ConnectionState
import app.webview.GameWebViewStateWrapper
import app.webview.LoadError
import com.applovin.mediation.ads.MaxFullscreenAd
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.features.reporting.revenue.CurrentGame
import ru.yandex.games.libs.core.utils.ConnectivityStateMonitor
import ru.yandex.games.libs.core.utils.GamesInfoHolder
import testing.AppLaunch

/** The game screen as a game's link opens it: its overlays, its page, and cache mode. */
@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    @get:Rule
    val launch = AppLaunch()
    private val koin get() = launch.koin
    private val url = "https://playhop.com/app/100"

    /**
     * Each call closes any earlier activity and builds a new one for the link, then returns the
     * WebView that the game container holds first.
     */
    private fun open(link: String = url): WebView {
        launch.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return launch.gamePage
    }

    private fun <T : View> find(id: Int): T = launch.activity.findViewById<T>(id)!!
    private fun shown(id: Int) = find<View>(id).visibility == View.VISIBLE
    /**
     * Feeds a progress value straight to the page's chrome client and runs the looper, so the
     * overlay updates before the caller checks it; 100 is the value that ends loading here.
     */
    private fun WebView.progress(percent: Int) = shadowOf(this).webChromeClient.onProgressChanged(this, percent).also { launch.idle() }

    @Test
    fun theGameShowsItsLoadingOverlayThenItsPage() {
        val webView = open()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(shown(R.id.game_loading))
        webView.progress(40)
        assertEquals(40, find<ProgressBar>(R.id.game_loading_progress_bar).progress)
        webView.progress(100)
        assertTrue(!shown(R.id.game_loading) && !shown(R.id.game_connection_error))

        assertTrue(launch.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals("100", koin.get<CurrentGame>().networkName)
        // One launch is counted for the game id that the link ends in.
        assertEquals(1, koin.get<GamesInfoHolder>().getNumOfLaunches("100"))
    }

    @Test
    fun aFailedLoadShowsTheErrorOverlayWhoseRefreshReloadsAsTheReturningConnectionDoes() {
        val webView = open()
        // Set before progress reaches 100, so the finished load counts as failed.
        koin.get<GameWebViewStateWrapper>().pendingError = LoadError(url)
        webView.progress(100)
        assertTrue(shown(R.id.game_connection_error) && !shown(R.id.game_loading))

        find<View>(R.id.game_refresh_button).performClick()
        launch.idle()
        assertTrue(shown(R.id.game_loading) && !shown(R.id.game_connection_error))
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // While the game loads, a connection that comes back reloads it.
        val connection = launch.activity.scope.get<ConnectivityStateMonitor>().isOnline
        // Goes offline first so that the return to true is a change of value; with the refresh's
        // reload already counted, the total becomes 2.
        connection.value = false
        connection.value = true
        assertEquals(2, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun theRewardedLoadingOverlayShowsWhileTheAdLoadsAndItsCloseCancelsTheAd() {
        val webView = open()
        val kit = shadowOf(webView).getJavascriptInterface("ADVERT_KIT") as JavascriptAdBridge
        // Cleared so that made.last() below is the ad this request creates.
        MaxFullscreenAd.made.clear()
        kit.showRewardedVideo(launch.kitSecret, "R-M-game", "yandex", "{}")
        launch.idle()
        assertTrue(shown(R.id.game_rewarded_loading))

        find<View>(R.id.close_loading).performClick()
        launch.idle()
        assertTrue(!shown(R.id.game_rewarded_loading))
        assertEquals(
            "window.yandex.ads.showRewardedVideoReject(\"The player stopped waiting for the ad to load\")",
            shadowOf(webView).lastEvaluatedJavascript
        )
        assertEquals("ads rewarded wait for get loaded force stop", AppMetrica.getReports().last { it.kind == "event" }.name)
        // The ad that loads afterwards is not shown.
        MaxFullscreenAd.made.last().deliverLoaded()
        assertEquals(0, MaxFullscreenAd.made.last().showRequests)
    }

    @Test
    fun aShareLinkWithoutItsLinkIsReported() {
        open("playhop://share")
        assertTrue(AppMetrica.getReports().any { it.kind == "error" && it.value == "can't handle uri playhop://share" })
    }

    @Test
    fun cacheModeStartsOnceTheGameWasLaunchedTheSetNumberOfTimes() {
        // Cache mode is on from launch count 2: with 1 recorded, the first open still loads online
        // and the second loads from cache, leaving the count at 3.
        launch.preferences.edit().putBoolean("extended_web_view_cache", true)
            .putInt("extended_web_view_cache.since_launch", 2).commit()
        val pages = koin.get<GameWebViewStateWrapper>()
        koin.get<GamesInfoHolder>().setNumOfLaunches("100", 1)
        open()
        assertEquals(ConnectionState.ONLINE, pages.connectionMode)
        open()
        assertEquals(ConnectionState.CACHE, pages.connectionMode)
        assertEquals(3, koin.get<GamesInfoHolder>().getNumOfLaunches("100"))
    }
}
