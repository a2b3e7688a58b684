/*
 * Tracks which screen the app shows and turns each screen change into stored time totals, a
 * LiveData update, listener events, a log line and an analytics event. Every entry point, the
 * forwarders and `navigate` alike, lands in `onNavigate`. It reads the outgoing `current` and
 * `launchTime`, reports, and only then replaces them with the target and the clock. The alias
 * properties delegate to the same few fields, so writing any alias writes the backing field.
 * `navigationMethod` labels one transition: it goes into the next report and is then reset to
 * DEFAULT.
 */
package app.navigation

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.analytics.AppMetricaReporter
import app.callbacks.AppCallbacks
import app.catalog.ContentState
import app.catalog.NavigationListener
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.catalog.PendingIntentDefaults
import popup.NavigationScreenEvent
import app.events.NetworkMonitorHolder
import app.mapping.NavigationMapping
import app.observers.NavigationStateObserver
import app.registry.LaunchRegistryController
import app.storage.AppStorage
import app.webview.GameWebViewStateWrapper
import counters.AppCounter
import ru.yandex.games.libs.core.utils.GamesInfoHolder
import ru.yandex.games.libs.core.utils.LaunchStats
import ru.yandex.games.libs.game_screen.offline.SharedPreferencesStore

class LaunchController(
    appReporter: AppMetricaReporter,
    val prefs: SharedPreferences,
    val storage: AppStorage,
    val offlineCache: GamesInfoHolder,
    val gameSettings: GameWebViewStateWrapper,
    val config: WidgetIdsProvider
) : AppCallbacks, LaunchRegistryController, NavigationStateObserver, NavigationListener {

    val navigationState = MutableLiveData(
        NavigationFromTo(
            from = NavigationState(NavigationScreen.SYSTEM, ContentState.CONTENT),
            to = NavigationState(NavigationScreen.SYSTEM, ContentState.CONTENT)
        )
    )
    val listeners = mutableSetOf<NetworkMonitorHolder>()
    /**
     * Construction has a side effect: the count read here is kept as this session's number, and
     * that count plus one is committed synchronously under `lite_app_activity_num_launches`.
     */
    val launchNum: Int = AppCounter.getLaunchCount(prefs).also {
        prefs.edit(commit = true) { putInt("lite_app_activity_num_launches", it + 1) }
    }
    /**
     * Stored app-launch count minus one, so -1 when the key was never written.
     */
    val numAppLaunches: Int = prefs.getInt("lite_app_num_launches", 0) - 1

    /**
     * When set, every navigation report carries the launch source derived from this Intent.
     */
    var launchIntent: Intent? = null
    var isInForeground: Boolean = false
    var appMetricaEnabled: Boolean = false

    /**
     * Start of the span being timed; each accepted navigation measures from here, then resets it
     * to its own clock reading.
     */
    var launchTime = LaunchStats.launchTimeMillis
    var last = NavigationState(NavigationScreen.SYSTEM, ContentState.CONTENT)
    var current = last
    var lastCatalog = NavigationState(
        screen = NavigationScreen.CATALOG,
        state = ContentState.LOADING
    )
    var lastGame = NavigationState(
        screen = NavigationScreen.GAME,
        state = ContentState.LOADING
    )
    var navigationMethod: ConsentFormDismissHandler = ConsentFormDismissHandler.DEFAULT

    /** Set while the catalog screen is resumed: only then are its page states applied. */
    var isActive: Boolean = false
    /** Set while the game screen is resumed: only then are its page states applied. */
    var isResumed: Boolean = false
    val canCatalogBeShown: Boolean get() = isActive
    val canGameBeShown: Boolean get() = isResumed
    /** What the activity's retention events read and report to. */
    val launchTracker = LaunchTracker(prefs)

    // The names the screens and the start-stop tracker give the members above.
    var catalogNavigation by this::lastCatalog
    /**
     * Delegation to a property reference: reading or writing `lastState` reads or writes
     * `lastCatalog` itself, so the aliases never diverge.
     */
    var lastState by this::lastCatalog
    var gameNavigation by this::lastGame
    var pendingState by this::lastGame
    var currentState by this::current
    val previousState by this::last
    var navigationTrigger by this::navigationMethod
    var launchSource by this::navigationMethod
    /**
     * Writes through the interface's `lastAction` set `navigationMethod`, which the next report
     * then carries.
     */
    override var lastAction by this::navigationMethod
    val lastEvent by this::navigationState
    val screenListeners by this::listeners
    val widgetIdsProvider by this::config

    /**
     * The five forwarders differ only in name; each passes both arguments unchanged to
     * `onNavigate`.
     */
    fun setState(to: NavigationState, skipForegroundOnly: Boolean) = onNavigate(to, skipForegroundOnly)
    fun dispatch(to: NavigationState, skipForegroundOnly: Boolean) = onNavigate(to, skipForegroundOnly)
    fun onStateChanged(to: NavigationState, skipForegroundOnly: Boolean) = onNavigate(to, skipForegroundOnly)
    fun updateState(to: NavigationState, skipForegroundOnly: Boolean) = onNavigate(to, skipForegroundOnly)
    override fun navigate(to: NavigationState, skipForegroundOnly: Boolean) = onNavigate(to, skipForegroundOnly)

    override fun onNavigate(to: NavigationState, skipForegroundOnly: Boolean) {
        // `&&` binds tighter than `||`, so a target equal to `current` is dropped when
        // `skipForegroundOnly` is set or the target is a GAME state. Otherwise a repeat of the
        // current state is still reported.
        if (skipForegroundOnly && current == to || current == to && to.screen == NavigationScreen.GAME) return
        val toLabel = to.url
        // A CATALOG target without a url is dropped entirely: no time is accrued and
        // `launchTime` is not reset.
        if (to.screen == NavigationScreen.CATALOG && toLabel == null) return

        val now = System.currentTimeMillis()
        // Milliseconds spent on the state being left: `launchTime` 10000 and now 13500 give 3500.
        val nav = now - launchTime
        // Equality with a GAME state built from its defaults, so played time grows only when
        // `current` equals exactly that state.
        val isLastTargetGame = current == NavigationState(NavigationScreen.GAME)

        if (isLastTargetGame) {
            val playedTime = LaunchStats.getTotalTimePlayed(prefs) + nav
            prefs.edit { putLong("total_time_played", playedTime) }
        }

        // Ad time is added twice, to its own total and to the shared ad total; with `nav` 3500
        // both keys grow by 3500.
        if (current == NavigationState(NavigationScreen.AD_INTERSTITIAL)) {
            val intervalTime = prefs.getLong("total_interstitial_ad_time", 0L) + nav
            prefs.edit { putLong("total_interstitial_ad_time", intervalTime) }
            val adTime = prefs.getLong("total_ad_time", 0L) + nav
            prefs.edit { putLong("total_ad_time", adTime) }
        }

        if (current == NavigationState(NavigationScreen.AD_REWARDED)) {
            val rewardedTime = prefs.getLong("total_rewarded_ad_time", 0L) + nav
            prefs.edit { putLong("total_rewarded_ad_time", rewardedTime) }
            val adTime = prefs.getLong("total_ad_time", 0L) + nav
            prefs.edit { putLong("total_ad_time", adTime) }
        }

        // Set before `current` changes, so `from` is the state being left. LiveData's `value`
        // setter must run on the main thread, which confines this method to it.
        navigationState.value = NavigationFromTo(from = current, to = to)

        listeners.forEach {
            it.listener.onEvent(
                NavigationScreenEvent(NavigationMapping.toEventScreen(current), NavigationMapping.toEventScreen(to))
            )
        }

        // DEFAULT leaves the log arrow bare, printing `---->`.
        val ncp = if (navigationMethod == ConsentFormDismissHandler.DEFAULT) "" else navigationMethod.toString()
        val currentLabel = current.url
        val currentInfo = currentLabel?.let { " FROM $it" } ?: ""
        val toInfo = toLabel?.let { " TO $it" }.orEmpty()
        Log.d("Navigation", "<$launchNum> $current --$ncp--> $to after $nav ms | $currentInfo $toInfo")
        val fromScreen = current.screen
        val targetScreen = to.screen
        val params = mapOf(
            "activitySession" to launchNum,
            "appSession" to numAppLaunches,
            "fromScreen" to fromScreen,
            "fromState" to current.state,
            "toScreen" to targetScreen,
            "toState" to to.state,
            "duration" to nav
        ).toMutableMap()

        currentLabel?.let { label ->
            params["fromUrl"] = label
        }
        launchIntent?.let {
            params["launchSource"] = LaunchSource.fromIntent(it)
        }

        toLabel?.let { label ->
            params["toUrl"] = label
        }

        if (navigationMethod != ConsentFormDismissHandler.DEFAULT) {
            params["method"] = navigationMethod
        }

        // The cast to SharedPreferencesStore throws ClassCastException for any other
        // GamesInfoHolder implementation.
        if (fromScreen == NavigationScreen.GAME && currentLabel != null) {
            val extractedId = PendingIntentDefaults.extractId(Uri.parse(currentLabel))
            val extractedIdKey = "fromGame"

            extractedId?.let { id ->
                params[extractedIdKey] = id
                params["numOfLaunch"] = (offlineCache as SharedPreferencesStore).prefs.getInt("num_of_launches_$id", 0)
                params["cacheMode"] = gameSettings.connectionMode.toString()
            }
        }

        // When both ends are games with ids, this block runs second and overwrites `numOfLaunch`
        // and `cacheMode`, so they describe the target game.
        if (targetScreen == NavigationScreen.GAME && toLabel != null) {
            val extractedId = PendingIntentDefaults.extractId(Uri.parse(toLabel))
            val extractedIdKey = "toGame"

            extractedId?.let { id ->
                params[extractedIdKey] = id
                params["numOfLaunch"] = (offlineCache as SharedPreferencesStore).prefs.getInt("num_of_launches_$id", 0)
                params["cacheMode"] = gameSettings.connectionMode.toString()
            }
        }

        // Sent before the fields below change. If reporting throws, `current`, `launchTime` and
        // the method keep their old values.
        AppMetricaReporter.reportEventWithParams("navigation", params)

        // Only now does the target become `current`; `last` keeps the state just left.
        last = current
        current = to
        launchTime = now
        navigationMethod = ConsentFormDismissHandler.DEFAULT
    }
}
