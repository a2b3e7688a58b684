/*
 * Tests LaunchController, which Koin provides as one object that is also the
 * NavigationStateObserver. States come in through setState, dispatch, navigate, updateState or
 * onStateChanged. The controller keeps the current and previous state, drops repeats and catalog
 * states without a URL, and sends one AppMetrica "navigation" event per accepted change. Each
 * event carries the launch source, session number, screens, states, game ids and cache mode. It
 * also adds game and interstitial time into shared preferences, which TimeStatsReporter later
 * reports along with the installer and per-uid network usage. Catalog and game page states wait
 * until their screen is active or resumed.
 */
package app.navigation

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.INetworkStatsService
import android.net.INetworkStatsSession
import android.net.Uri
import android.os.Process
import app.catalog.ContentState
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.events.NetworkMonitorHolder
import app.observers.NavigationStateObserver
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import popup.NavigationEvent
import popup.GameScreen
import popup.MenuScreen
import popup.NavigationScreenEvent
import popup.NetworkMonitor
import popup.PopupEventHandler
import popup.PopupScreen
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// The controller's clock is the shadowed system clock, which the test advances.
@Config(instrumentedPackages = ["app.navigation"])
class LaunchControllerTest {
    /**
     * Read on each access, so it always returns the container started for the current test's
     * application.
     */
    private val koin get() = GlobalContext.get()
    private val prefs get() = koin.get<SharedPreferences>()

    /**
     * Builds a state with the url assigned after construction; a null url gives a state with no
     * page, which the catalog rule below drops.
     */
    private fun state(screen: NavigationScreen, content: ContentState, url: String?) =
        NavigationState(screen, content).apply { this.url = url }

    /** The attributes of each "navigation" event sent so far. */
    private fun navigations() = AppMetrica.getReports().filter { it.name == "navigation" }.map {
        // Report values are untyped; the cast relies on navigation attributes being strings.
        @Suppress("UNCHECKED_CAST")
        it.value as Map<String, String>
    }

    /**
     * Clears reports before each test, so navigations() holds only that test's events.
     */
    @Before
    fun clear() = AppMetrica.clearReports()

    @Test
    fun oneControllerKeepsCurrentAndPreviousStateAndReportsEachNavigation() {
        // Three launches are stored before the controller is first resolved. Creating it raises
        // the count to 4, while its events report 3 as activitySession.
        prefs.edit().putInt("lite_app_activity_num_launches", 3).commit()
        val controller = koin.get<LaunchController>()
        // assertSame proves that the controller and the observer are the same Koin instance, so
        // state held by one is seen by the other.
        assertSame(controller, koin.get<NavigationStateObserver>())
        assertEquals(4, prefs.getInt("lite_app_activity_num_launches", 0))
        // The intent's shortcut authority makes the first event's launchSource SHORTCUT.
        controller.launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("playhop://GAME_SHORTCUT.authority/app/15"))

        val catalog = state(NavigationScreen.CATALOG, ContentState.CONTENT, "https://site.example/games/")
        // Before any state is set the controller is on SYSTEM, which becomes previousState and the
        // first event's fromScreen.
        controller.setState(catalog, true)
        assertEquals(catalog, controller.currentState)
        assertEquals(NavigationState(NavigationScreen.SYSTEM), controller.previousState)
        assertEquals(NavigationState(NavigationScreen.SYSTEM), controller.lastEvent.value!!.from)

        // A repeat of the current state is skipped when asked; a repeat of a game state always.
        controller.dispatch(catalog, true)
        val game = state(NavigationScreen.GAME, ContentState.LOADING, "https://site.example/games/app/15")
        // navigate accepts the game state as the second event. The updateState call that follows
        // repeats a game state, so it is skipped.
        controller.navigate(game, false)
        controller.updateState(game, false)
        // A catalog state without its url is dropped.
        controller.onStateChanged(NavigationState(NavigationScreen.CATALOG, ContentState.ERROR), false)
        // After four more calls only the game was accepted, so previous is the catalog and current
        // is the game.
        assertEquals(catalog, controller.previousState)
        assertEquals(game, controller.currentState)

        // Destructuring reads the first two events, and the size check below proves there is no
        // third.
        val (first, second) = navigations()
        assertEquals("3", first["activitySession"])
        assertEquals("SHORTCUT", first["launchSource"])
        assertEquals("SYSTEM", first["fromScreen"])
        assertEquals("https://site.example/games/", first["toUrl"])
        assertEquals("CATALOG", second["fromScreen"])
        assertEquals("LOADING", second["toState"])
        // toGame is the id after "app/" in the game's URL, here 15.
        assertEquals("15", second["toGame"])
        assertEquals("ONLINE", second["cacheMode"])
        assertEquals(2, navigations().size)
    }

    @Test
    fun theTriggerOfANavigationIsReportedOnceAndScreenListenersHearEachOne() {
        val controller = koin.get<LaunchController>()
        val events = mutableListOf<NavigationEvent>()
        // The handler records every NavigationEvent the monitor passes on. It hears the controller
        // only once NetworkMonitorHolder joins the screen listeners below.
        koin.get<NetworkMonitor>().register(object : PopupEventHandler(PopupScreen.RATE_US) {
            override fun handleEvent(event: NavigationEvent) = events.add(event)
        })
        controller.screenListeners.add(koin.get<NetworkMonitorHolder>())

        // The trigger is attached to the next navigation only. The second event has no method, so
        // it is used once.
        controller.navigationTrigger = ConsentFormDismissHandler.SWIPE_REFRESH
        controller.setState(state(NavigationScreen.CATALOG, ContentState.LOADING, "https://site.example/"), true)
        controller.setState(state(NavigationScreen.GAME, ContentState.CONTENT, "https://site.example/app/7"), true)

        // Two navigations are reported: the first carries the trigger name, the second carries no
        // method at all.
        assertEquals(listOf("SWIPE_REFRESH", null), navigations().map { it["method"] })
        // events[1] is the second navigation, catalog to game. The catalog screen maps to
        // MenuScreen and the game to a GameScreen holding the URL's id.
        val toGame = events[1] as NavigationScreenEvent
        assertSame(MenuScreen, toGame.from)
        assertEquals("7", (toGame.to as GameScreen).gameId)
    }

    @Test
    fun pageStatesApplyOnlyWhileTheirScreenIsResumed() {
        val controller = koin.get<LaunchController>()
        val catalog = state(NavigationScreen.CATALOG, ContentState.CONTENT, "https://site.example/")
        // The activity stores each page state; the catalog screen replays it when it resumes.
        controller.catalogNavigation = catalog
        // With isActive still false the stored catalog state cannot apply yet.
        assertEquals(false, controller.canCatalogBeShown)
        controller.isActive = true
        // Once active, dispatching lastState makes the stored catalog state current.
        controller.dispatch(controller.lastState, true)
        assertEquals(catalog, controller.currentState)

        controller.gameNavigation = state(NavigationScreen.GAME, ContentState.ERROR, "https://site.example/app/9")
        // A game state needs isResumed as well as isActive, so it waits here.
        assertEquals(false, controller.canGameBeShown)
        controller.isResumed = true
        assertEquals(true, controller.canGameBeShown)
        // pendingState yields the stored game state, which now applies with its ERROR content.
        controller.onStateChanged(controller.pendingState, true)
        assertEquals(ContentState.ERROR, controller.currentState.state)
    }

    @Test
    fun timeInGamesAndAdsAddsUpAndTheTimeStatsReportIt() {
        val controller = koin.get<LaunchController>()
        val game = state(NavigationScreen.GAME, ContentState.CONTENT, "https://site.example/app/15")
        // The game's stored launch count, keyed by its id, is reported as numOfLaunch.
        prefs.edit().putInt("num_of_launches_15", 4).commit()
        controller.setState(game, true)
        // The shadowed clock runs 90 s of game, then 30 s of interstitial ad, then 60 s of game
        // again before the catalog.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
        controller.setState(NavigationState(NavigationScreen.AD_INTERSTITIAL), true)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        controller.setState(game, true)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        controller.setState(state(NavigationScreen.CATALOG, ContentState.CONTENT, "https://site.example/"), true)

        // Played time adds both game stretches, 90 s + 60 s = 150,000 ms. The ad's 30 s is kept
        // separately.
        assertEquals(150_000L, prefs.getLong("total_time_played", 0))
        assertEquals(30_000L, prefs.getLong("total_ad_time", 0))
        val left = navigations().last()
        // The leaving event's duration covers only the last game stretch, 60,000 ms, not the
        // total.
        assertEquals("60000", left["duration"])
        assertEquals("15", left["fromGame"])
        assertEquals("4", left["numOfLaunch"])

        val app = RuntimeEnvironment.getApplication()
        // Sets the app's install source so the time stats' installer field has a value.
        shadowOf(app.packageManager).setInstallSourceInfo("ru.yandex.games", "com.android.vending", "com.android.vending")
        // Usage is served for this app's uid and for another uid. Only this app's 300 received and
        // 150 sent bytes appear in the reports.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, usage(Process.myUid() to 300L, 1234 to 5000L))
        runBlocking { TimeStatsReporter(koin.get()).report() }
        val stats = AppMetrica.getReports().single { it.name == "time stats" }.value as Map<*, *>
        // Totals are reported in whole seconds: 150,000 ms becomes "150" and 30,000 ms becomes
        // "30".
        assertEquals("150", stats["totalTimePlayed"])
        assertEquals("30", stats["totalInterstitialAdTime"])
        assertEquals("0", stats["count"])
        assertEquals("com.android.vending", stats["installer"])
        val usage = AppMetrica.getReports().filter { it.name == "network stats" }.map { it.value }
        // One report per network type. Both match because the proxied session returns the same
        // summary for every query.
        assertEquals(listOf("mobile", "wifi").map { mapOf("type" to it, "rxBytes" to "300", "txBytes" to "150") }, usage)
    }

    /** The system's usage statistics holding the bytes each uid received (and sent, half of it). */
    private fun usage(vararg received: Pair<Int, Long>): NetworkStatsManager {
        // Sized for one entry per uid given.
        val stats = android.net.NetworkStats(0L, received.size)
        // The arguments are interface (none), uid, set 0, tag 0, received bytes, 1 packet, half
        // the bytes sent, 1 packet and 0 operations.
        received.forEach { (uid, bytes) -> stats.insertEntry(null, uid, 0, 0, bytes, 1, bytes / 2, 1, 0) }
        // A dynamic proxy implements the session interface: getSummaryForAllUid returns the stats,
        // and every other method returns null.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INetworkStatsSession::class.java)) { _, method, _ ->
            if (method.name == "getSummaryForAllUid") stats else null
        }
        // The service proxy hands that session out from openSessionForUsageStats only.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INetworkStatsService::class.java)) { _, method, _ ->
            if (method.name == "openSessionForUsageStats") session else null
        }
        // The manager wraps the proxy service, and the test installs it as the app's network stats
        // service.
        return NetworkStatsManager(RuntimeEnvironment.getApplication(), service as INetworkStatsService)
    }

    @Test
    fun theLaunchSourceComesFromTheIntentsLink() {
        // A null link gives an intent with no data.
        fun source(link: String?) = LaunchSource.fromIntent(Intent(Intent.ACTION_VIEW, link?.let(Uri::parse)))
        assertEquals(LaunchSource.WIDGET, source("playhop://MY_GAMES_WIDGET.authority/app/1"))
        assertEquals(LaunchSource.SHORTCUT, source("playhop://GAME_SHORTCUT.authority/app/1"))
        assertEquals(LaunchSource.FAKE_PUSH, source("playhop://FAKE_PUSH_AUTHORITY.authority"))
        assertEquals(LaunchSource.WEB_LINK, source("https://playhop.com/app/1"))
        assertEquals(LaunchSource.DEEP_LINK, source("playhop://games/app/1"))
        // Any other host falls back to APP, and so does an intent without a link.
        assertEquals(LaunchSource.APP, source("https://other.example/app/1"))
        assertEquals(LaunchSource.APP, source(null))
    }
}
