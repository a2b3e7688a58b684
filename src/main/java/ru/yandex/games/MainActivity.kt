/*
 * Runs app startup: onCreate installs the splash screen, sets the layout and launches one
 * main-thread coroutine that brings up services, billing, popups, sign-in and navigation, in that
 * order. initNavigation builds one analytics event from the intent, preferences, widgets and
 * pinned shortcuts, sends one-time retention events, then subscribes to the view model's catalog
 * and game web view states. The companion functions turn those states into NavigationState values
 * stored on the shared LaunchController, which shows one only when that screen is allowed.
 * Billing, sign-in and most helpers come from the dependency scopes.
 */
package ru.yandex.games

import kotlinx.coroutines.Dispatchers
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import app.billing.BillingFragment
import helpers.KoinHelper.hasNotificationPermission as areNotificationsEnabled
import helpers.KoinHelper.log as logDebug
import counters.AppCounter
import app.di.ModuleDispatcher
import events.Orientation
import app.events.NetworkMonitorHolder as ScreenEventListener
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.launch
import app.catalog.ContentState
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.catalog.PendingIntentDefaults.PRESENTED_CONST
import app.catalog.PendingIntentDefaults.getGameId
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.session.PassportManager
import app.billing2.BillingComponent
import app.billing2.BillingManager
import rateus.RateUsPopup
import app.analytics.AppMetricaReporter
import ru.yandex.games.core.AppStartStopTracker
import ru.yandex.games.features.reporting.mvi.MviReporterActivity
import ru.yandex.games.libs.core.utils.LaunchStats
import app.navigation.LaunchController
import app.navigation.LaunchSource
import app.session2.SessionTracker
import push.NotificationPresenter
import widget.SuggestWidgetHandler
import strings.prefKey
import app.webview.LoadError
import app.webview.ViewState
import app.webview.ViewStateContent
import app.webview.ViewStateEmpty
import app.webview.ViewStateLoading
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MainActivity : MviReporterActivity() {

    /**
     * Created once on first use, under a lock, from the activity scope; onStart, initBilling and
     * initAsyncServices all read this same instance.
     */
    val billing: BillingComponent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<BillingComponent>()
    }
    /**
     * Unsynchronized lazy; in the code shown it is first read inside initNavigation, on the
     * lifecycle coroutine.
     */
    private val mainViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Resolved from the scope on every read, not cached.
     */
    val passportManager: PassportManager
        get() = scope.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // The layout must be set before initializeApp, because initPassport finds main_container
        // with a non-null assertion.
        setContentView(R.layout.activity_main)

        initializeApp()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Sign-in results reach the passport manager before the base class sees them.
        passportManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val dispatcher = getKoin().get<ModuleDispatcher>()
        // Each configuration change is sent out as an Orientation event carrying the new
        // orientation value before the base class handles it.
        dispatcher.dispatch(Orientation(newConfig.orientation))
        super.onConfigurationChanged(newConfig)
    }

    override fun onStart() {
        super.onStart()

        // Requires the bound BillingComponent to be a BillingManager; any other implementation
        // throws ClassCastException here. The client connects on every start, but only while the
        // billing feature is on.
        val billingManager = billing as BillingManager
        if (billingManager.feature.isEnabled) billingManager.billingClient.connect()
    }

    private fun initializeApp() {
        // The steps run inside one coroutine on the lifecycle scope, so each starts after the
        // previous returns; work they launch themselves goes on alongside, and all of it is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            initAsyncServices()
            initBilling()
            initPopups()
            initPassport()
            initNavigation()
        }
    }

    fun initBilling() {
        scope.get<BillingFragment>().init()

        val billingManager = billing as BillingManager
        if (billingManager.feature.isEnabled) {
            logDebug("Billing enabled")
            val connection = billingManager.connection
            // The connection starts in the connection's own scope, not the activity's, so it is
            // not tied to this activity's lifecycle.
            connection.scope.launch { connection.start() }
        } else {
            logDebug("Billing disabled")
        }

        // Purchases are restored whether or not the billing feature is enabled.
        lifecycleScope.launch { billing.restorePurchases() }
    }

    fun initNavigation() {
        val launchController = getKoin().get<LaunchController>()

        var intent = intent
        // Marks the intent as presented; an intent that already carries the flag is not handed to
        // the controller again.
        if (!intent.getBooleanExtra(PRESENTED_CONST, false)) {
            intent.putExtra(PRESENTED_CONST, true)
            launchController.launchIntent = intent
        }

        // The game link the controller holds now; it is compared later with the intent's game id
        // to set gameLaunched.
        val pendingIntentLink = launchController.gameNavigation.url
        val widgetIdsProvider = launchController.widgetIdsProvider

        val launchSource = LaunchSource.fromIntent(intent)
        // Always reported as false here.
        val appRestarted = false

        // Lazy, so obtainWidgetIds runs at most once and only when a branch below needs the ids.
        val widgetIds = lazy(widgetIdsProvider::obtainWidgetIds)
        val prefs = widgetIdsProvider.prefs
        val allowed = prefs.getBoolean("NOTIFICATIONS_ALLOWED_KEY", false)
        val context = widgetIdsProvider.context
        val notificationsPermissionGranted = areNotificationsEnabled(context)
        // A widget launch counts as enabled without a lookup; otherwise the value is whether any
        // widget ids exist, or null when the provider returns null.
        val myGamesWidgetEnabled = if (launchSource == LaunchSource.WIDGET) {
            true
        } else {
            widgetIds.value?.isNotEmpty()
        }

        val fields = mutableMapOf<String, Any?>(
            "launchSource" to launchSource,
            "appRestarted" to appRestarted,
            "notificationsAllowedByUser" to allowed,
            "notificationsPermissionGranted" to notificationsPermissionGranted,
            "myGamesWidgetEnabled" to myGamesWidgetEnabled
        )

        // Only FAKE_PUSH launches add extras, and -1 marks a missing int extra, so a push with
        // PRESET_TAG 3 and no NOTIFICATION_ID adds only presetNumber=3.
        val extraFields = mutableMapOf<String, Any>()
        when (launchSource) {
            LaunchSource.FAKE_PUSH -> {
                intent.getIntExtra("PRESET_TAG", -1).takeIf { it != -1 }
                    ?.also { extraFields["presetNumber"] = it }
                intent.getIntExtra("NOTIFICATION_ID", -1).takeIf { it != -1 }
                    ?.also { extraFields["notificationId"] = it }
                intent.getStringExtra("CASE_TAG")?.also {
                    extraFields["caseTag"] = it
                }
            }
            else -> {
            }
        }
        fields.putAll(extraFields)

        // The extra's presence alone sets the target to game; when its value is null, the id falls
        // back to the game id from the intent's data URI.
        if (intent.hasExtra("extra_shortcut_game_id")) {
            fields["target"] = "game"
            val ids = widgetIds.value
            val intentGameId =
                intent.getStringExtra("extra_shortcut_game_id") ?: intent.data.getGameId()
            // gameAttributes is null when no game id is found, and the event then carries
            // gameAttributes=error instead of the three flags.
            val gameAttributes = intentGameId?.let {
                val widgetContainsGame = if (launchSource == LaunchSource.WIDGET) {
                    true
                } else if (ids != null) {
                    // Joins the shown-games sets of all widgets: widgets 5 and 9 showing {a, b}
                    // and {b, c} give {a, b, c}, so game c yields true. The value is null when the
                    // widget ids are unknown.
                    ids.flatMap { id ->
                        prefs.getStringSet(prefKey(id, "MY_GAMES_WIDGET_SHOWN_GAMES"), emptySet())
                            ?: emptySet()
                    }.toSet().contains(it)
                } else {
                    null
                }
                val isShortcutForGameAdded = if (launchSource == LaunchSource.SHORTCUT) {
                    true
                } else {
                    // Pinned shortcuts are read only on API 25 and above; below that, or if the
                    // lookup throws IllegalStateException, the flag is null rather than false.
                    val shortcuts = try {
                        if (Build.VERSION.SDK_INT >= 25) {
                            ShortcutManagerCompat.getShortcuts(
                                context,
                                ShortcutManagerCompat.FLAG_MATCH_PINNED
                            )
                        } else {
                            null
                        }
                    } catch (_: IllegalStateException) {
                        null
                    }
                    shortcuts
                        ?.mapNotNull { shortcut ->
                            shortcut.extras?.getString("extra_shortcut_game_id")
                        }
                        ?.toSet()
                        ?.contains(it)
                }
                // True only when the game id parsed from the controller's current game link equals
                // the intent's id.
                val gameLaunched =
                    pendingIntentLink?.let { link -> Uri.parse(link) }.getGameId() == it
                mapOf(
                    "isShortcutForGameAdded" to isShortcutForGameAdded,
                    "widgetContainsGame" to widgetContainsGame,
                    "gameLaunched" to gameLaunched
                )
            }
            if (gameAttributes != null) {
                fields.putAll(gameAttributes)
            } else {
                fields["gameAttributes"] = "error"
            }
        } else {
            fields["target"] = "catalog"
        }

        val launchCount = AppCounter.getLaunchCount(prefs)
        // The stored launch count minus one, so a stored 1 gives 0 and a missing value gives -1.
        val appCount = prefs.getInt("lite_app_num_launches", 0).minus(1)
        val webViewVersion = WebViewCompat.getCurrentWebViewPackage(context)?.versionName
        val installer = widgetIdsProvider.installer
        val endLaunchTimeNs = System.currentTimeMillis()

        val launchFields = mutableMapOf<String, Any?>(
            "count" to launchCount,
            "appCount" to appCount,
            "webViewVersion" to webViewVersion,
            "installer" to installer,
            "timeSinceLaunch" to endLaunchTimeNs - LaunchStats.START_TIME_NS
        )
        // Merged last, so keys from fields replace any launch keys of the same name.
        launchFields.putAll(fields)

        AppMetricaReporter.reportEventWithParams("activity launch", launchFields)

        // Permission state is checked twice: by the widget provider in its own scope and by the
        // notification presenter directly.
        widgetIdsProvider.scope.launch { widgetIdsProvider.checkNotificationsPermissionState() }
        getKoin().get<NotificationPresenter>().checkNotificationsPermissionState()

        val launchTracker = launchController.launchTracker
        val trackerPrefs = launchTracker.prefs
        // Written only when nothing is stored. Since it is saved before the retention checks, the
        // very first launch sees an elapsed time near zero and sends no retention event.
        if (trackerPrefs.getLong("FIRST_TIME_LAUNCH", 0L) == 0L) {
            val firstLaunchTime = System.currentTimeMillis()
            trackerPrefs.edit().putLong("FIRST_TIME_LAUNCH", firstLaunchTime).apply()
        }

        // Each retention event is sent once, when enough time has passed since the first launch
        val d1Time = System.currentTimeMillis()
        val reporter = launchTracker.reporter
        if (trackerPrefs.getLong("RETENTION_D1_EVENT_SENT_TIME", 0L) == 0L) {
            val sinceFirstLaunch = d1Time - trackerPrefs.getLong("FIRST_TIME_LAUNCH", 0L)
            // The threshold is 24 hours, 86,400,000 ms. The sent time is saved before reporting,
            // so later launches find it nonzero and skip this block; each event goes to both
            // AppMetrica and the tracker's reporter.
            if (sinceFirstLaunch > 24.toDuration(DurationUnit.HOURS).toLong(DurationUnit.MILLISECONDS)) {
                trackerPrefs.edit().putLong("RETENTION_D1_EVENT_SENT_TIME", d1Time).apply()
                AppMetrica.reportEvent("app launch retention d1")
                reporter.reportEvent("klzzaa")
            }
        }
        val d3Time = System.currentTimeMillis()
        if (trackerPrefs.getLong("RETENTION_D3_EVENT_SENT_TIME", 0L) == 0L) {
            val sinceFirstLaunch = d3Time - trackerPrefs.getLong("FIRST_TIME_LAUNCH", 0L)
            // 3 hours times 24 is 259,200,000 ms, that is 72 hours.
            if (sinceFirstLaunch > 3.toDuration(DurationUnit.HOURS).toLong(DurationUnit.MILLISECONDS) * 24) {
                trackerPrefs.edit().putLong("RETENTION_D3_EVENT_SENT_TIME", d3Time).apply()
                AppMetrica.reportEvent("app launch retention d3")
                reporter.reportEvent("6xycal")
            }
        }
        val d7Time = System.currentTimeMillis()
        if (trackerPrefs.getLong("RETENTION_D7_EVENT_SENT_TIME", 0L) == 0L) {
            val sinceFirstLaunch = d7Time - trackerPrefs.getLong("FIRST_TIME_LAUNCH", 0L)
            // 7 hours times 24 is 604,800,000 ms, that is 168 hours.
            if (sinceFirstLaunch > 7.toDuration(DurationUnit.HOURS).toLong(DurationUnit.MILLISECONDS) * 24) {
                trackerPrefs.edit().putLong("RETENTION_D7_EVENT_SENT_TIME", d7Time).apply()
                AppMetrica.reportEvent("app launch retention d7")
                reporter.reportEvent("rey2th")
            }
        }

        // LiveData observers bound to this activity get states only while it is at least started,
        // receive the latest value when they become active, and are removed on destroy.
        mainViewModel.catalogWebViewStateWrapper.state.observe(this) { state ->
            catalogStateChanged(launchController, state)
        }
        val mutableOfflineGameState = mainViewModel.gameWebViewStateWrapper

        mutableOfflineGameState.state.observe(this) { state ->
            gameStateChanged(launchController, state)
        }
        launchController.screenListeners.add(getKoin().get<ScreenEventListener>())
        // Observes the whole-process lifecycle, so the tracker follows the app moving to
        // foreground and background rather than this activity alone.
        ProcessLifecycleOwner.get().lifecycle.addObserver(getKoin().get<AppStartStopTracker>())
    }

    fun initAsyncServices() {
        // Cookie sync runs on the IO dispatcher and is not awaited, so the rest of startup goes
        // on without waiting for it.
        lifecycleScope.launch(Dispatchers.IO) { passportManager.syncCookies() }
        // Warm-up is launched separately, so it runs alongside the cookie sync.
        lifecycleScope.launch { billing.warmUp() }
    }

    fun initPassport() {
        passportManager.init()

        // Requires main_container in activity_main; a missing view throws here.
        val view = findViewById<View>(R.id.main_container)!!
        lifecycleScope.launch { passportManager.observeAccount(view) }
    }

    fun initPopups() {
        scope.get<RateUsPopup>().init()
        // The session tracker and the widget suggestion join the popup host when they are made.
        scope.get<SessionTracker>()
        scope.get<SuggestWidgetHandler>()
    }

    companion object {

        /**
         * Called by the catalog observer in initNavigation for each new web view state.
         */
        fun catalogStateChanged(launchController: LaunchController, viewState: ViewState) {
            catalogNavigation(launchController, viewState)
        }

        private fun catalogNavigation(launchController: LaunchController, viewState: ViewState) {
            // Each state becomes a CATALOG NavigationState with the state's url. It is always
            // stored as the controller's catalogNavigation but passed to setState only while
            // canCatalogBeShown. ViewStateEmpty is shown as LOADING.
            when (viewState) {
                is ViewStateContent -> {
                    val navigationState =
                        NavigationState(NavigationScreen.CATALOG, ContentState.CONTENT)
                    navigationState.url = viewState.url
                    launchController.catalogNavigation = navigationState
                    if (launchController.canCatalogBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
                is ViewStateLoading -> {
                    val navigationState =
                        NavigationState(NavigationScreen.CATALOG, ContentState.LOADING)
                    navigationState.url = viewState.url
                    launchController.catalogNavigation = navigationState
                    if (launchController.canCatalogBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
                is LoadError -> {
                    val navigationState =
                        NavigationState(NavigationScreen.CATALOG, ContentState.ERROR)
                    navigationState.url = viewState.url
                    launchController.catalogNavigation = navigationState
                    if (launchController.canCatalogBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
                is ViewStateEmpty -> {
                    val navigationState =
                        NavigationState(NavigationScreen.CATALOG, ContentState.LOADING)
                    navigationState.url = viewState.url
                    launchController.catalogNavigation = navigationState
                    if (launchController.canCatalogBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
            }
        }

        fun gameStateChanged(launchController: LaunchController, viewState: ViewState) {
            gameNavigation(launchController, viewState)
        }

        /**
         * Mirrors catalogNavigation for the GAME screen: the state is stored in gameNavigation,
         * which initNavigation reads for gameLaunched, and shown only while canGameBeShown.
         * ViewStateEmpty is shown as LOADING.
         */
        private fun gameNavigation(launchController: LaunchController, viewState: ViewState) {
            when (viewState) {
                is ViewStateContent -> {
                    val navigationState =
                        NavigationState(NavigationScreen.GAME, ContentState.CONTENT)
                    navigationState.url = viewState.url
                    launchController.gameNavigation = navigationState
                    if (launchController.canGameBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
                is ViewStateLoading -> {
                    val navigationState =
                        NavigationState(NavigationScreen.GAME, ContentState.LOADING)
                    navigationState.url = viewState.url
                    launchController.gameNavigation = navigationState
                    if (launchController.canGameBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
                is LoadError -> {
                    val navigationState =
                        NavigationState(NavigationScreen.GAME, ContentState.ERROR)
                    navigationState.url = viewState.url
                    launchController.gameNavigation = navigationState
                    if (launchController.canGameBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
                is ViewStateEmpty -> {
                    val navigationState =
                        NavigationState(NavigationScreen.GAME, ContentState.LOADING)
                    navigationState.url = viewState.url
                    launchController.gameNavigation = navigationState
                    if (launchController.canGameBeShown) {
                        launchController.setState(navigationState, true)
                    }
                }
            }
        }
    }
}
