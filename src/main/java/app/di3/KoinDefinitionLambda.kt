/*
 * Builds the objects for a set of Koin definitions from one class. Each instance keeps a fixed
 * caseIndex, and invoke, given a Koin Scope and a ParametersHolder, constructs the type that index
 * selects. Every branch follows the same path: cast the scope, resolve the first constructor
 * argument through DefinitionChecks.reflectClass together with the caller's parameters, resolve
 * the other arguments with plain scope.get calls, then call the constructor. Several branches
 * build types that other branches then ask the scope for, such as RemoteConfigLoader, UriResolver,
 * ExperimentsStore and the menu and system bar objects KitRegistry needs. No state is held between
 * calls apart from caseIndex.
 */
package app.di3

import helpers.DefinitionChecks
import kotlinx.coroutines.CoroutineScope
import app.catalog.NavigationScreen as CatalogType
import app.catalog.LastNavigationScreen
import app.config.ArchivedFeature
import app.config.HiddenFeature
import app.config.ServerConfigFeature
import app.goals.GoalAnalytics
import app.analytics.AppMetricaReporter as AnalyticsReporter
import app.ads.bridge.NativeAdControlAdvertManager
import app.billing2.BillingComponent
import app.billing2.PurchaseManager
import app.catalog2.KitRegistry
import app.logging.ShortcutInstaller
import app.navigation.LaunchController
import app.navigation.TrackingManager
import app.navigation.WidgetIdsProvider
import app.lornezo.RateUsNavigationHandler
import app.session.PassportManager
import app.session.ProfileSettings
import app.session2.SessionSource
import app.session2.SessionTracker
import app.session2.SuggestPopupState
import app.webview.GameWebViewStateWrapper
import app.webview.TerminalPageState
import catalog.CatalogUrlHandler
import catalog.ListPresenter
import ads.config.BlockIdResolver
import ads.config.BlockIdProvider as CatalogRepository
import ads.config.RemoteConfigLoader
import ads.sticky.AdvertState
import ads.AdsSource
import media.MediaUtilsImpl
import features.ExperimentsConfig
import features.ExperimentsLocalSource
import features.ExperimentsRepository
import features.ExperimentsStore
import history.PlayingHistoryRepository
import rateus.RateUsController
import rateus.RateUsStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import popup.NetworkMonitor
import app.events.NetworkMonitorHolder
import menu.MenuSettings
import menu.MenuState
import reporting.NavigationReporter
import storage.AppRepository
import storage.NetworkClient
import storage.StorageManager
import ru.yandex.games.MainViewModel
import ru.yandex.games.core.AppStartStopTracker
import ru.yandex.games.features.reporting.revenue.RevenueBundle
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.data.ConfigDao
import ru.yandex.games.libs.core.data.ExperimentsDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.network.AppSetsApiService
import ru.yandex.games.libs.core.network.ExperimentsApiService
import ru.yandex.games.libs.core.network.PlayingHistoryApiService
import ru.yandex.games.libs.core.utils.ConnectivityStateMonitor
import ru.yandex.games.libs.core.utils.CookieUrlSource
import ru.yandex.games.libs.core.utils.DeviceInfo
import ru.yandex.games.libs.core.utils.FocusSetting
import ru.yandex.games.libs.core.utils.GamesUrlProvider
import ru.yandex.games.libs.core.utils.ResourceProvider
import ru.yandex.games.libs.core.utils.ScriptSource
import ru.yandex.games.libs.core.utils.SessionListener
import ru.yandex.games.libs.core.utils.SystemBarsController
import ru.yandex.games.libs.core.utils.UriResolver
import ru.yandex.games.libs.core.utils.WebCookieReader
import ru.yandex.games.libs.game_screen.offline.GameCache
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import kotlin.jvm.internal.Lambda

/**
 * Koin definition lambdas merged into one class; [caseIndex] selects which definition is built.
 */
class KoinDefinitionLambda(
    arity: Int,
    val caseIndex: Int
) : Lambda<Any>(arity), (Any, Any) -> Any {

    /**
     * Every branch casts p1 to Scope, so any other receiver throws ClassCastException
     * before anything is built. Every branch except 2 and 11 also casts p2 to ParametersHolder and
     * hands it only to the first lookup through DefinitionChecks.reflectClass. The later scope.get
     * calls pass null for both extra arguments, so they never see the caller's parameters.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        // caseIndex never changes after construction, so one instance always builds the same type.
        // Indices 0 to 28 pick the numbered branches, and any other value, for example 29 or -1,
        // falls to the else branch and builds a StorageManager. Each call runs a constructor and
        // this class holds no cache, so any reuse of a built object comes from how Koin stores it.
        // Constructor arguments are evaluated left to right, so in each branch the reflectClass
        // lookup always runs before the plain scope.get lookups, and the first lookup that throws
        // stops all later ones.
        return when (caseIndex) {
            // Builds UriResolver from a CookieUrlSource. ListPresenter in branch 24 asks the scope
            // for UriResolver, which is the type this branch produces.
            0 -> {
                val scope = p1 as Scope
                // The label passed to reflectClass is one of four strings across the branches: the
                // factory form here and in branches 15 and 24 to 26, the single form in branches
                // 1, 3 to 10 and 16 to 22, the scoped form in branches 12 to 14, 27, 28 and else,
                // and the viewModel form in branch 23. Only that label and the class literal
                // differ between the reflectClass calls; the scope and the "it" string are the
                // same in all of them.
                UriResolver(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$factory",
                            p2 as ParametersHolder,
                            "it",
                            CookieUrlSource::class.java
                        ),
                        null,
                        null
                    ) as CookieUrlSource
                )
            }

            // Wraps a NetworkMonitor taken from the scope. Branch 11 constructs NetworkMonitor
            // with no arguments, and branches 27, 28 and the else branch also request it. Whether
            // they all receive one shared object depends on how that definition is registered with
            // Koin, not on anything this class does.
            1 -> {
                val scope = p1 as Scope
                NetworkMonitorHolder(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            NetworkMonitor::class.java
                        ),
                        null,
                        null
                    ) as NetworkMonitor
                )
            }

            2 -> {
                val scope = p1 as Scope
                // Each call returns a new LastNavigationScreen whose screen is set to the CATALOG
                // value of NavigationScreen, which is imported under the alias CatalogType. apply
                // returns the object itself, so callers receive it with that value already in
                // place. Neither the scope nor the parameters take part in building it.
                LastNavigationScreen().apply { screen = CatalogType.CATALOG }
            }

            // GamesUrlProvider needs only a ServerConfigFeature. Its whole construction is
            // therefore the one reflectClass lookup, and if Koin has no matching definition,
            // scope.get throws before the constructor runs.
            3 -> {
                val scope = p1 as Scope
                GamesUrlProvider(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            ServerConfigFeature::class.java
                        ),
                        null,
                        null
                    ) as ServerConfigFeature
                )
            }

            // ResourceProvider and FocusSetting in branch 10 are both built from the scope's
            // Context. Which Context that is depends on the module that registers it, not on this
            // branch.
            4 -> {
                val scope = p1 as Scope
                ResourceProvider(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            Context::class.java
                        ),
                        null,
                        null
                    ) as Context
                )
            }

            // RemoteConfigLoader resolves ConfigDao, AppSetsApiService and AnalyticsReporter in
            // that order. Branches 9 and 22 request RemoteConfigLoader from the scope again. When
            // the scope serves that request through this definition, a failure in any of these
            // three lookups also stops BlockIdResolver or TrackingManager from being built.
            5 -> {
                val scope = p1 as Scope
                RemoteConfigLoader(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            ConfigDao::class.java
                        ),
                        null,
                        null
                    ) as ConfigDao,
                    scope.get(AppSetsApiService::class, null, null) as AppSetsApiService,
                    scope.get(AnalyticsReporter::class, null, null) as AnalyticsReporter
                )
            }

            // WebCookieReader takes CookieUrlSource first and SessionListener second.
            // CookieUrlSource is also requested by branches 0, 17, 20 and 24, which makes it one
            // of the most widely shared dependencies in this class.
            6 -> {
                val scope = p1 as Scope
                WebCookieReader(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            CookieUrlSource::class.java
                        ),
                        null,
                        null
                    ) as CookieUrlSource,
                    scope.get(SessionListener::class, null, null) as SessionListener
                )
            }

            7 -> {
                val scope = p1 as Scope
                scope.get(
                    DefinitionChecks.reflectClass(
                        scope,
                        "\$this\$single",
                        p2 as ParametersHolder,
                        "it",
                        AnalyticsReporter::class.java
                    ),
                    null,
                    null
                ) as AnalyticsReporter
                MenuState()
            }

            // ScriptSource receives only the AnalyticsReporter. KitRegistry in branch 25 resolves
            // ScriptSource, so building KitRegistry can pull this lookup in.
            8 -> {
                val scope = p1 as Scope
                ScriptSource(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            AnalyticsReporter::class.java
                        ),
                        null,
                        null
                    ) as AnalyticsReporter
                )
            }

            // BlockIdResolver combines a RemoteConfigLoader with a HiddenFeature, and the
            // RemoteConfigLoader is resolved first. When it comes from branch 5, its ConfigDao,
            // AppSetsApiService and AnalyticsReporter lookups all finish before HiddenFeature is
            // even requested.
            9 -> {
                val scope = p1 as Scope
                BlockIdResolver(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            RemoteConfigLoader::class.java
                        ),
                        null,
                        null
                    ) as RemoteConfigLoader,
                    scope.get(HiddenFeature::class, null, null) as HiddenFeature
                )
            }

            // FocusSetting is built from the scope's Context alone, just as ResourceProvider is in
            // branch 4.
            10 -> {
                val scope = p1 as Scope
                FocusSetting(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            Context::class.java
                        ),
                        null,
                        null
                    ) as Context
                )
            }

            11 -> {
                val scope = p1 as Scope
                // Builds a NetworkMonitor with no dependencies. Branches 1, 27, 28 and the else
                // branch then request this type from the scope.
                NetworkMonitor()
            }

            // ConnectivityStateMonitor needs a ConnectivityManager and a KoinActivity, and the
            // activity is requested only after the ConnectivityManager lookup succeeds. Branches
            // 12 to 14 all ask for KoinActivity, so they can only be built from a scope in which a
            // KoinActivity can be resolved.
            12 -> {
                val scope = p1 as Scope
                ConnectivityStateMonitor(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$scoped",
                            p2 as ParametersHolder,
                            "it",
                            ConnectivityManager::class.java
                        ),
                        null,
                        null
                    ) as ConnectivityManager,
                    scope.get(KoinActivity::class, null, null) as KoinActivity
                )
            }

            // SystemBarsController is built from the KoinActivity and the AnalyticsReporter.
            // KitRegistry in branch 25 resolves SystemBarsController, so any scope that builds
            // KitRegistry must also be able to resolve this type and therefore a KoinActivity.
            13 -> {
                val scope = p1 as Scope
                SystemBarsController(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$scoped",
                            p2 as ParametersHolder,
                            "it",
                            KoinActivity::class.java
                        ),
                        null,
                        null
                    ) as KoinActivity,
                    scope.get(AnalyticsReporter::class, null, null) as AnalyticsReporter
                )
            }

            // MenuSettings takes only the KoinActivity. It is one of the inputs KitRegistry
            // resolves in branch 25, alongside MenuState.
            14 -> {
                val scope = p1 as Scope
                MenuSettings(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$scoped",
                            p2 as ParametersHolder,
                            "it",
                            KoinActivity::class.java
                        ),
                        null,
                        null
                    ) as KoinActivity
                )
            }

            15 -> {
                val scope = p1 as Scope
                scope.get(
                    DefinitionChecks.reflectClass(
                        scope,
                        "\$this\$factory",
                        p2 as ParametersHolder,
                        "it",
                        AnalyticsReporter::class.java
                    ),
                    null,
                    null
                ) as AnalyticsReporter
                ExperimentsLocalSource()
            }

            // ExperimentsRepository resolves CoroutineScope first, through reflectClass, and then
            // SharedPreferences, ExperimentsStore and DeviceInfo. ExperimentsStore is the type
            // branch 17 builds, so this single lookup can set off that branch's seven lookups
            // before the repository exists.
            16 -> {
                val scope = p1 as Scope
                ExperimentsRepository(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            CoroutineScope::class.java
                        ),
                        null,
                        null
                    ) as CoroutineScope,
                    scope.get(SharedPreferences::class, null, null) as SharedPreferences,
                    scope.get(ExperimentsStore::class, null, null) as ExperimentsStore,
                    scope.get(DeviceInfo::class, null, null) as DeviceInfo
                )
            }

            // ExperimentsStore takes seven positional arguments, so the order of the scope.get
            // calls must match the constructor's parameter order. The Map lookup is keyed by
            // Map::class alone and cast to Map<*, *>. That cast only checks that the object is a
            // Map, so a Map with any key and value types is accepted. ExperimentsLocalSource is
            // the type branch 15 builds.
            17 -> {
                val scope = p1 as Scope
                ExperimentsStore(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            ExperimentsDao::class.java
                        ),
                        null,
                        null
                    ) as ExperimentsDao,
                    scope.get(ExperimentsApiService::class, null, null) as ExperimentsApiService,
                    scope.get(Map::class, null, null) as Map<*, *>,
                    scope.get(CookieUrlSource::class, null, null) as CookieUrlSource,
                    scope.get(ExperimentsLocalSource::class, null, null) as ExperimentsLocalSource,
                    scope.get(SharedPreferences::class, null, null) as SharedPreferences,
                    scope.get(ExperimentsConfig::class, null, null) as ExperimentsConfig
                )
            }

            // AppStartStopTracker receives a LaunchController, its only dependency, resolved with
            // the caller's parameters.
            18 -> {
                val scope = p1 as Scope
                AppStartStopTracker(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            LaunchController::class.java
                        ),
                        null,
                        null
                    ) as LaunchController
                )
            }

            19 -> {
                val scope = p1 as Scope
                scope.get(
                    DefinitionChecks.reflectClass(
                        scope,
                        "\$this\$single",
                        p2 as ParametersHolder,
                        "it",
                        AdsSource::class.java
                    ),
                    null,
                    null
                ) as AdsSource
                MediaUtilsImpl()
            }

            // PlayingHistoryRepository resolves five dependencies in order.
            // PlayingHistoryApiService comes first and carries the caller's parameters.
            // CookieUrlSource, HistoryDao, AnalyticsReporter and SharedPreferences follow with
            // none.
            20 -> {
                val scope = p1 as Scope
                PlayingHistoryRepository(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            PlayingHistoryApiService::class.java
                        ),
                        null,
                        null
                    ) as PlayingHistoryApiService,
                    scope.get(CookieUrlSource::class, null, null) as CookieUrlSource,
                    scope.get(HistoryDao::class, null, null) as HistoryDao,
                    scope.get(AnalyticsReporter::class, null, null) as AnalyticsReporter,
                    scope.get(SharedPreferences::class, null, null) as SharedPreferences
                )
            }

            21 -> {
                val scope = p1 as Scope
                // Context, SharedPreferences, AnalyticsReporter and CoroutineScope are resolved
                // in this order, and a failure at any of them aborts construction.
                WidgetIdsProvider(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            Context::class.java
                        ),
                        null,
                        null
                    ) as Context,
                    scope.get(SharedPreferences::class, null, null) as SharedPreferences,
                    scope.get(AnalyticsReporter::class, null, null) as AnalyticsReporter,
                    scope.get(CoroutineScope::class, null, null) as CoroutineScope
                )
            }

            // TrackingManager resolves Context, ArchivedFeature and RemoteConfigLoader. The last
            // is the type branch 5 builds, so this construction may first run that branch's three
            // lookups.
            22 -> {
                val scope = p1 as Scope
                TrackingManager(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$single",
                            p2 as ParametersHolder,
                            "it",
                            Context::class.java
                        ),
                        null,
                        null
                    ) as Context,
                    scope.get(ArchivedFeature::class, null, null) as ArchivedFeature,
                    scope.get(RemoteConfigLoader::class, null, null) as RemoteConfigLoader
                )
            }

            // MainViewModel is the only definition here whose reflectClass call uses the viewModel
            // label. It receives a TerminalPageState, a GameWebViewStateWrapper and a GameCache.
            // CatalogUrlHandler in branch 26 also requests TerminalPageState.
            23 -> {
                val scope = p1 as Scope
                MainViewModel(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$viewModel",
                            p2 as ParametersHolder,
                            "it",
                            TerminalPageState::class.java
                        ),
                        null,
                        null
                    ) as TerminalPageState,
                    scope.get(GameWebViewStateWrapper::class, null, null) as GameWebViewStateWrapper,
                    scope.get(GameCache::class, null, null) as GameCache
                )
            }

            // ListPresenter resolves CookieUrlSource, then UriResolver, then AnalyticsReporter.
            // UriResolver is the type branch 0 builds from a CookieUrlSource of its own, so this
            // one construction can reach the CookieUrlSource definition twice.
            24 -> {
                val scope = p1 as Scope
                ListPresenter(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$factory",
                            p2 as ParametersHolder,
                            "it",
                            CookieUrlSource::class.java
                        ),
                        null,
                        null
                    ) as CookieUrlSource,
                    scope.get(UriResolver::class, null, null) as UriResolver,
                    scope.get(AnalyticsReporter::class, null, null) as AnalyticsReporter
                )
            }

            // KitRegistry is the widest definition here, with seventeen arguments: the
            // KoinActivity first, carrying the caller's parameters, then sixteen plain lookups.
            // They are resolved left to right, so the first missing definition stops the rest.
            // SystemBarsController, MenuState, MenuSettings and ScriptSource are the types built
            // by branches 13, 7, 14 and 8. CatalogRepository is the import alias for
            // ads.config.BlockIdProvider.
            25 -> {
                val scope = p1 as Scope
                KitRegistry(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$factory",
                            p2 as ParametersHolder,
                            "it",
                            KoinActivity::class.java
                        ),
                        null,
                        null
                    ) as KoinActivity,
                    scope.get(PassportManager::class, null, null) as PassportManager,
                    scope.get(NativeAdControlAdvertManager::class, null, null) as NativeAdControlAdvertManager,
                    scope.get(AdvertState::class, null, null) as AdvertState,
                    scope.get(RevenueBundle::class, null, null) as RevenueBundle,
                    scope.get(GoalAnalytics::class, null, null) as GoalAnalytics,
                    scope.get(DeviceInfo::class, null, null) as DeviceInfo,
                    scope.get(ClipboardManager::class, null, null) as ClipboardManager,
                    scope.get(SystemBarsController::class, null, null) as SystemBarsController,
                    scope.get(AnalyticsReporter::class, null, null) as AnalyticsReporter,
                    scope.get(ShortcutInstaller::class, null, null) as ShortcutInstaller,
                    scope.get(MenuState::class, null, null) as MenuState,
                    scope.get(MenuSettings::class, null, null) as MenuSettings,
                    scope.get(ScriptSource::class, null, null) as ScriptSource,
                    scope.get(CatalogRepository::class, null, null) as CatalogRepository,
                    scope.get(PurchaseManager::class, null, null) as PurchaseManager,
                    scope.get(BillingComponent::class, null, null) as BillingComponent
                )
            }

            // CatalogUrlHandler resolves KoinActivity, PassportManager, NavigationReporter,
            // TerminalPageState, SessionListener and ProfileSettings in that order. Its first two
            // lookups are the same as KitRegistry's first two in branch 25.
            26 -> {
                val scope = p1 as Scope
                CatalogUrlHandler(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$factory",
                            p2 as ParametersHolder,
                            "it",
                            KoinActivity::class.java
                        ),
                        null,
                        null
                    ) as KoinActivity,
                    scope.get(PassportManager::class, null, null) as PassportManager,
                    scope.get(NavigationReporter::class, null, null) as NavigationReporter,
                    scope.get(
                        TerminalPageState::class,
                        null,
                        null
                    ) as TerminalPageState,
                    scope.get(SessionListener::class, null, null) as SessionListener,
                    scope.get(ProfileSettings::class, null, null) as ProfileSettings
                )
            }

            27 -> {
                val scope = p1 as Scope
                // RateUsNavigationHandler combines RateUsController, RateUsStore and the scope's
                // NetworkMonitor, all three resolved in the scope this definition is invoked with.
                RateUsNavigationHandler(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$scoped",
                            p2 as ParametersHolder,
                            "it",
                            RateUsController::class.java
                        ),
                        null,
                        null
                    ) as RateUsController,
                    scope.get(RateUsStore::class, null, null) as RateUsStore,
                    scope.get(NetworkMonitor::class, null, null) as NetworkMonitor
                )
            }

            28 -> {
                val scope = p1 as Scope
                // SessionTracker receives SuggestPopupState, SessionSource and NetworkMonitor in
                // that order. NetworkMonitor is the type branch 11 builds.
                SessionTracker(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$scoped",
                            p2 as ParametersHolder,
                            "it",
                            SuggestPopupState::class.java
                        ),
                        null,
                        null
                    ) as SuggestPopupState,
                    scope.get(SessionSource::class, null, null) as SessionSource,
                    scope.get(NetworkMonitor::class, null, null) as NetworkMonitor
                )
            }

            else -> {
                // Reached for every caseIndex outside 0 to 28. With index 29, for example, it
                // builds a StorageManager from AppRepository, NetworkClient, ShortcutInstaller,
                // SharedPreferences and NetworkMonitor, resolved in that order. ShortcutInstaller
                // is also requested by KitRegistry, and SharedPreferences by branches 16, 17, 20
                // and 21.
                val scope = p1 as Scope
                StorageManager(
                    scope.get(
                        DefinitionChecks.reflectClass(
                            scope,
                            "\$this\$scoped",
                            p2 as ParametersHolder,
                            "it",
                            AppRepository::class.java
                        ),
                        null,
                        null
                    ) as AppRepository,
                    scope.get(NetworkClient::class, null, null) as NetworkClient,
                    scope.get(ShortcutInstaller::class, null, null) as ShortcutInstaller,
                    scope.get(SharedPreferences::class, null, null) as SharedPreferences,
                    scope.get(NetworkMonitor::class, null, null) as NetworkMonitor
                )
            }
        }
    }
}
