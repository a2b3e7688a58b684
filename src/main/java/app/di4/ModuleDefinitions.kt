/*
 * Builds one of thirty app dependencies for Koin, with the id given at construction fixing which
 * one. invoke switches on that id, resolves each constructor argument from the scope in the order
 * listed, and returns the new object typed as Any. Several branches need types that other branches
 * build, so the ids form small chains rather than standalone recipes. The arity argument only goes
 * to the Lambda base, while invoke always takes a scope and parameters.
 */
package app.di4

import ads.AdvertManager
import analytics.AnalyticsReporter
import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import appsession.AppSessionStore
import catalog.CatalogFocusHelper
import concurrency.AppScope
import dialogs.DialogPresenter
import gameplay.GameplayController
import gameplay.LaunchCounter
import gameplay.PlaytimeTracker
import gamescreen.GameFileStorage
import app.logging.ShortcutParams
import app.logging.StorageKit
import java.io.File
import kotlin.jvm.internal.Lambda
import main.BackNavigationHandler
import main.MainScreenController
import mediation.LocalStorage
import mediation.MediatorHolder
import mediationconfig.MediationConfig
import mediationconfig.MediationSettings
import app.catalog.LastNavigationScreen
import navreport.NavigationReporter
import navreport.NavigationSettings
import network.NetworkMonitor
import offlinescreen.OfflineScreenHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import platform.PlatformServices
import push.NotificationPermissionChecker
import push.NotificationPresenter
import push.PushConfig
import push.PushManager
import push.PushSettings
import push.PushWorkScheduler
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.history.PlayingHistoryTrigger
import ru.yandex.games.libs.core.utils.CookieUrlSource
import ru.yandex.games.libs.core.utils.CountryDetector
import ru.yandex.games.libs.core.utils.FocusSetting
import ru.yandex.games.libs.core.utils.GamesInfoHolder
import ru.yandex.games.libs.core.utils.ResourceProvider
import ru.yandex.games.libs.core.utils.SystemBarsController
import ru.yandex.games.libs.core.utils.UriResolver
import ru.yandex.games.libs.game_screen.offline.ContextHolder
import ru.yandex.games.libs.game_screen.offline.GameCache
import ru.yandex.games.libs.game_screen.offline.OfflineAssetLoader
import ru.yandex.games.libs.game_screen.offline.OfflineGameComponent
import ru.yandex.games.libs.game_screen.offline.OfflineHeaders
import ru.yandex.games.libs.game_screen.offline.SharedPreferencesStore
import screens.ScreenRegistry
import screens.ScreenRouter
import scripts.ScriptInjector
import scripts.ScriptRegistry
import startup.NativeAdBridge
import startup.StartupTracker
import stats.StatsStore
import storage.GameStorage
import timing.TimeMarks
import app.webview.GameWebViewStateWrapper
import app.webview.TerminalPageState
import widget.SuggestWidgetHandler
import widget.WidgetRefreshScheduler
import widget.WidgetRefresher
import widgetconfig.WidgetConfig
import widgetconfig.WidgetSettings

/**
 * Koin definitions; [id] selects which dependency is built.
 */
class ModuleDefinitions(
    arity: Int,
    private val id: Int
) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {

    /**
     * Each branch calls scope.get for every argument before its constructor runs, so a type with
     * no definition makes get throw and nothing is built. The caller gets Any back and needs the
     * type its id produces, for example NotificationPermissionChecker for id 9.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        // Ids 0 to 28 each map to one fixed type. Any other id, whether negative or 29 and up,
        // falls to the last branch and yields a ContextHolder rather than failing.
        0 -> {
            val config = scope.get<WidgetConfig>()
            val settings = scope.get<WidgetSettings>()
            val networkMonitor = scope.get<NetworkMonitor>()
            SuggestWidgetHandler(config, settings, networkMonitor)
        }
        1 -> {
            val activity = scope.get<KoinActivity>()
            val router = scope.get<ScreenRouter>()
            BackNavigationHandler(activity, router)
        }
        2 -> {
            val activity = scope.get<KoinActivity>()
            val registry = scope.get<ScreenRegistry>()
            OfflineScreenHandler(activity, registry)
        }
        3 -> {
            val context = scope.get<Context>()
            val focusSetting = scope.get<FocusSetting>()
            CatalogFocusHelper(context, focusSetting)
        }
        4 -> {
            val gamesInfoHolder = scope.get<GamesInfoHolder>()
            val resourceProvider = scope.get<ResourceProvider>()
            val preferences = scope.get<SharedPreferences>()
            val reporter = scope.get<AnalyticsReporter>()
            val cookieUrlSource = scope.get<CookieUrlSource>()
            val appScope = scope.get<AppScope>()
            AppSessionStore(gamesInfoHolder, resourceProvider, preferences, reporter, cookieUrlSource, appScope)
        }
        // GameplayController receives the GameWebViewStateWrapper type built by id 20, the same
        // type GameCatalogView takes in ActivityScopeDefinition.
        5 -> {
            val reporter = scope.get<AnalyticsReporter>()
            val preferences = scope.get<SharedPreferences>()
            val statsStore = scope.get<StatsStore>()
            val countryDetector = scope.get<CountryDetector>()
            val gameState = scope.get<GameWebViewStateWrapper>()
            val playtimeTracker = scope.get<PlaytimeTracker>()
            GameplayController(reporter, preferences, statsStore, countryDetector, gameState, playtimeTracker)
        }
        // WidgetRefresher reads playing history through HistoryDao and PlayingHistoryTrigger, and
        // also needs the GameStorage and AppScope definitions to be present.
        6 -> {
            val context = scope.get<Context>()
            val dao = scope.get<HistoryDao>()
            val trigger = scope.get<PlayingHistoryTrigger>()
            val reporter = scope.get<AnalyticsReporter>()
            val gameStorage = scope.get<GameStorage>()
            val appScope = scope.get<AppScope>()
            WidgetRefresher(context, dao, trigger, reporter, gameStorage, appScope)
        }
        7 -> {
            scope.get<GameStorage>()
            WidgetRefreshScheduler()
        }
        // LaunchCounter needs nothing from the scope and starts from the literal 0.
        8 -> LaunchCounter(0)
        9 -> NotificationPermissionChecker(scope.get<SharedPreferences>())
        10 -> StartupTracker()
        11 -> DialogPresenter(scope.get<KoinActivity>())
        12 -> NativeAdBridge(scope.get<AdvertManager>())
        13 -> {
            val activity = scope.get<KoinActivity>()
            val sessionManager = scope.get<SessionManager>()
            // SessionManager, PlatformServices and LastNavigationScreen must all be resolvable in
            // this scope, or get throws before MainScreenController is constructed.
            val router = scope.get<ScreenRouter>()
            val platformServices = scope.get<PlatformServices>()
            val systemBarsController = scope.get<SystemBarsController>()
            val lastNavigationScreen = scope.get<LastNavigationScreen>()
            val appScope = scope.get<AppScope>()
            MainScreenController(
                activity, sessionManager, router, platformServices, systemBarsController, lastNavigationScreen, appScope
            )
        }
        // MediationSettings and MediationConfig are separate lookups, so each needs its own
        // definition in the scope.
        14 -> {
            val activity = scope.get<KoinActivity>()
            val localStorage = scope.get<LocalStorage>()
            val reporter = scope.get<AnalyticsReporter>()
            val mediationSettings = scope.get<MediationSettings>()
            val mediationConfig = scope.get<MediationConfig>()
            MediatorHolder(activity, localStorage, reporter, mediationSettings, mediationConfig)
        }
        // NotificationPresenter takes the PushManager type that id 16 builds.
        15 -> {
            val context = scope.get<Context>()
            val pushManager = scope.get<PushManager>()
            NotificationPresenter(context, pushManager)
        }
        16 -> {
            scope.get<SharedPreferences>()
            scope.get<PushWorkScheduler>()
            scope.get<AnalyticsReporter>()
            scope.get<PushConfig>()
            val pushManager = PushManager()
            // The mark is taken after PushManager() returns and before the value is handed back.
            // It records, as epoch milliseconds from System.currentTimeMillis, when this
            // definition finished building.
            TimeMarks.mark(System.currentTimeMillis())
            pushManager
        }
        // Id 17 builds the PushWorkScheduler type that id 16 resolves first.
        17 -> {
            scope.get<WorkManager>()
            PushWorkScheduler()
        }
        18 -> PushSettings(scope.get<SharedPreferences>())
        // Ids 19 and 20 differ in class and in the label string: 19 passes "catalog" and 20 passes
        // "game". Both take an AnalyticsReporter from the scope.
        19 -> TerminalPageState("catalog", scope.get<AnalyticsReporter>())
        20 -> GameWebViewStateWrapper("game", scope.get<AnalyticsReporter>())
        // GameCache needs the OfflineGameComponent as well as Context and AppScope, and is built
        // fresh from whatever those three definitions return.
        21 -> {
            val context = scope.get<Context>()
            val api = scope.get<OfflineGameComponent>()
            val appScope = scope.get<AppScope>()
            GameCache(context, api, appScope)
        }
        22 -> SharedPreferencesStore(scope.get<SharedPreferences>())
        23 -> {
            val uriResolver = scope.get<UriResolver>()
            val reporter = scope.get<AnalyticsReporter>()
            ShortcutParams(uriResolver, reporter)
        }
        // StorageKit needs NavigationReporter, which id 26 builds from AnalyticsReporter and
        // CountryDetector, so both of those must be resolvable here too.
        24 -> {
            val activity = scope.get<KoinActivity>()
            val scriptInjector = scope.get<ScriptInjector>()
            val navigationReporter = scope.get<NavigationReporter>()
            val navigationSettings = scope.get<NavigationSettings>()
            val scriptRegistry = scope.get<ScriptRegistry>()
            StorageKit(activity, scriptInjector, navigationReporter, navigationSettings, scriptRegistry)
        }
        // A File must be registered in the scope for GameFileStorage, because get is asked for the
        // bare File type with no qualifier.
        25 -> {
            val activity = scope.get<KoinActivity>()
            val file = scope.get<File>()
            val reporter = scope.get<AnalyticsReporter>()
            GameFileStorage(activity, file, reporter)
        }
        26 -> {
            val reporter = scope.get<AnalyticsReporter>()
            val countryDetector = scope.get<CountryDetector>()
            NavigationReporter(reporter, countryDetector)
        }
        // OfflineAssetLoader, which ActivityScopeDefinition requires, chains to OfflineHeaders (id
        // 28, from CookieUrlSource) and ContextHolder (the fallback branch, from Context).
        27 -> {
            val context = scope.get<Context>()
            val contextHolder = scope.get<ContextHolder>()
            val headers = scope.get<OfflineHeaders>()
            OfflineAssetLoader(context, contextHolder, headers)
        }
        // The else branch that follows is the catch-all for every unmatched id and builds
        // ContextHolder from Context.
        28 -> OfflineHeaders(scope.get<CookieUrlSource>())
        else -> ContextHolder(scope.get<Context>())
    }
}
