package ru.yandex.games.libs.game_screen

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import app.ads.bridge.JavascriptAdBridge
import app.catalog2.GameCatalogView
import app.logging.StorageKit
import app.webview.ConnectionState
import app.webview.GameHost
import app.webview.GameWebViewStateWrapper
import app.webview.LoadError
import catalog.ActionCatalogFragmentToGameFragment
import com.applovin.mediation.ads.MaxFullscreenAd
import io.appmetrica.analytics.AppMetrica
import mainmodules.adsActivityDefinitions
import mainmodules.billingActivityDefinitions
import mainmodules.gameActivityDefinitions
import mainmodules.navigationActivityDefinitions
import mainmodules.signInActivityDefinitions
import mainmodules.webActivityDefinitions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.yandex.games.features.reporting.revenue.CurrentGame
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.ConnectivityStateMonitor
import ru.yandex.games.libs.core.utils.GamesInfoHolder
import ru.yandex.games.libs.core.utils.ScreenHelper
import ru.yandex.games.libs.core.utils.ScriptSource
import java.time.Duration

/** The game screen opened as the catalog's link opens it: its overlays, its page, and cache mode. */
@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    class GameActivity : KoinActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val koin get() = GlobalContext.get()
    private val url = "https://playhop.com/app/100"
    private lateinit var controller: ActivityController<GameActivity>
    private lateinit var screen: View

    @Before
    fun declareTheActivityScope() {
        loadKoinModules(module {
            scope<GameActivity> {
                webActivityDefinitions(); navigationActivityDefinitions(); signInActivityDefinitions()
                billingActivityDefinitions(); adsActivityDefinitions(); gameActivityDefinitions()
                // The pages view, until the main activity's scope declares it (ActivityScopeDefinition);
                // links in these pages are left to the WebView.
                scoped {
                    val host = object : GameHost {
                        override fun onNavigated(uri: Uri) = Unit
                        override fun onUrlLoaded(str: String) = Unit
                        override fun shouldOverrideUrl(uri: Uri) = false
                    }
                    GameCatalogView(get(), host, get(), StorageKit(get()), get(), get(), get(), get(), get(), get(), get())
                }
            }
        })
        AppMetrica.clearReports()
    }

    private fun open(intent: Intent? = null): WebView {
        controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        val activity = controller.get()
        val fragment = GameFragment().apply { arguments = ActionCatalogFragmentToGameFragment(url, "100", "Chess").arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        screen = fragment.requireView()
        return find<FrameLayout>(R.id.webview_container).getChildAt(0) as WebView
    }

    private fun <T : View> find(id: Int): T = screen.findViewById<T>(id)!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun shown(id: Int) = find<View>(id).visibility == View.VISIBLE
    private fun WebView.progress(percent: Int) = shadowOf(this).webChromeClient.onProgressChanged(this, percent).also { idle() }

    @Test
    fun theGameShowsItsLoadingOverlayThenItsPageAndKeepsItsOrientation() {
        val webView = open()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(shown(R.id.game_loading))
        assertEquals("Chess", find<android.widget.TextView>(R.id.game_title).text)
        webView.progress(40)
        assertEquals(40, find<android.widget.ProgressBar>(R.id.game_loading_progress_bar).progress)
        webView.progress(100)
        assertTrue(!shown(R.id.game_loading) && !shown(R.id.game_connection_error))

        val activity = controller.get()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals("100", koin.get<CurrentGame>().networkName)
        assertEquals(1, koin.get<GamesInfoHolder>().getNumOfLaunches("100"))
        // The orientation the game asked for is left while the screen is stopped and back after.
        activity.scope.get<ScreenHelper>().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        controller.pause().stop()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        controller.start().resume()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun aFailedLoadShowsTheErrorOverlayWhoseRefreshReloadsAsTheReturningConnectionDoes() {
        val webView = open()
        koin.get<GameWebViewStateWrapper>().pendingError = LoadError(url)
        webView.progress(100)
        assertTrue(shown(R.id.game_connection_error) && !shown(R.id.game_loading))

        find<View>(R.id.game_refresh_button).performClick()
        idle()
        assertTrue(shown(R.id.game_loading) && !shown(R.id.game_connection_error))
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // While the game loads, a connection that comes back reloads it.
        val connection = controller.get().scope.get<ConnectivityStateMonitor>().isOnline
        connection.value = false
        connection.value = true
        assertEquals(2, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun theRewardedLoadingOverlayShowsWhileTheAdLoadsAndItsCloseCancelsTheAd() {
        val webView = open()
        val kit = shadowOf(webView).getJavascriptInterface("ADVERT_KIT") as JavascriptAdBridge
        MaxFullscreenAd.made.clear()
        kit.showRewardedVideo(String(koin.get<ScriptSource>().bytes), "R-M-game", "yandex", "{}")
        idle()
        assertTrue(shown(R.id.game_rewarded_loading))

        find<View>(R.id.close_loading).performClick()
        idle()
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
    fun aSharedLinkInTheAppsLinkOpensItsGameOnce() {
        val shared = "https://playhop.com/app/200?ref=a+b"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("playhop://open?uri=" + Uri.encode(shared)))
        assertEquals(shared, shadowOf(open(intent)).lastLoadedUrl)
        assertTrue(intent.getBooleanExtra("is_handled", false))
        // Without the parameter the link is reported and the screen's own game opens.
        assertEquals(url, shadowOf(open(Intent(Intent.ACTION_VIEW, Uri.parse("playhop://open")))).lastLoadedUrl)
        assertEquals("can't handle uri playhop://open", AppMetrica.getReports().last { it.kind == "error" }.value)
    }

    @Test
    fun cacheModeStartsOnceTheGameWasLaunchedTheSetNumberOfTimes() {
        koin.get<SharedPreferences>().edit().putBoolean("extended_web_view_cache", true)
            .putInt("extended_web_view_cache.since_launch", 2).commit()
        val pages = koin.get<GameWebViewStateWrapper>()
        koin.get<GamesInfoHolder>().setNumOfLaunches("100", 1)
        open()
        assertEquals(ConnectionState.ONLINE, pages.connectionMode)
        controller.pause().stop().destroy()
        open()
        assertEquals(ConnectionState.CACHE, pages.connectionMode)
        assertEquals(3, koin.get<GamesInfoHolder>().getNumOfLaunches("100"))
    }
}
