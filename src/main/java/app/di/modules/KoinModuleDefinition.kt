/*
 * Builds the object for one Koin definition, chosen by definitionIndex, each time invoke runs; the
 * branch constructs a new instance and fetches its constructor dependencies from the Koin scope
 * passed as p1, by class alone with no qualifier or parameters. Several results are themselves
 * dependencies of other branches: the login manager and passport config feed the presenter, and
 * the tracker feeds the revenue reporter. The second argument is never read.
 */
package app.di.modules

import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope

import android.content.Context
import android.content.SharedPreferences

import kotlin.jvm.internal.Lambda

import app.analytics.AppMetricaReporter
import app.analytics.events.EventBuffer
import app.analytics.events.EventCatalog
import app.analytics.events.EventFilter
import app.analytics.reporting.EventReporter
import app.billing2.BillingRepository
import app.config.GoalsFeature
import app.goals.GoalsManager
import app.remote.ServerConfig
import app.repository.AppRepository
import app.repository.NetworkClient
import app.session.LoginSessionManager
import app.session.PassportConfig
import app.session.PassportPresenter
import app.session.SampleStreamAdapter
import app.config.ServerConfigFeature
import app.session.SessionAuth
import app.settings.SettingsManager
import app.settings.source.SettingsStorage
import app.startup.AnalyticsService
import app.startup.StartupTypeDetector
import app.startup.info.LaunchState

import features.FeatureFlag

import ui.billing.purchase.PurchaseController

import ru.yandex.games.features.passport.network.PlayhopApiService
import ru.yandex.games.features.reporting.revenue.ConnectionState
import ru.yandex.games.features.reporting.revenue.CurrentGame
import ru.yandex.games.features.reporting.revenue.RevenueConfig
import ru.yandex.games.features.reporting.revenue.RevenueDispatcher
import ru.yandex.games.features.reporting.revenue.RevenueFormatter
import ru.yandex.games.features.reporting.revenue.RevenueReporter
import ru.yandex.games.features.reporting.revenue.RevenueSource
import ru.yandex.games.features.reporting.revenue.RevenueState
import ru.yandex.games.features.reporting.revenue.RevenueTracker
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.AppEnvironment
import ru.yandex.games.libs.core.utils.EventLogger
import ru.yandex.games.libs.core.utils.KeyValueStore

import kotlin.jvm.functions.Function2

/**
 * Koin definition bodies; [definitionIndex] selects which instance is built from the scope in p1.
 */
class KoinModuleDefinition(
    arity: Int,
    @JvmField val definitionIndex: Int
) : Lambda<Any>(arity), Function2<Any?, Any?, Any> {
    /**
     * p1 is cast per branch, so branches without dependencies (such as 0, 7, 11, 12, 14 to 17, 23
     * and 25) never touch p1, and any value, even null, works there; elsewhere a non-Scope p1
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (definitionIndex) {
        0 -> AppMetricaReporter()
        // Arguments are evaluated left to right, so the explicit cast in the first argument
        // smart-casts p1 for the later get calls in the same branch.
        1 -> ContextProvider(
            context = (p1 as Scope).get<Context>(Context::class, null, null),
            reporter = p1.get<AppMetricaReporter>(AppMetricaReporter::class, null, null)
        )
        2 -> PurchaseController(
            repository = (p1 as Scope).get<BillingRepository>(BillingRepository::class, null, null)
        )
        3 -> AppRepository(
            prefs = (p1 as Scope).get<SharedPreferences>(SharedPreferences::class, null, null),
            networkClient = p1.get<NetworkClient>(NetworkClient::class, null, null)
        )
        4 -> LoginSessionManager(
            activity = (p1 as Scope).get<KoinActivity>(KoinActivity::class, null, null),
            api = p1.get<PlayhopApiService>(PlayhopApiService::class, null, null)
        )
        5 -> {
            // The reporter is resolved but not passed on.
            (p1 as Scope).get<AppMetricaReporter>(AppMetricaReporter::class, null, null)
            // Because the lookup above still runs, building this config requires the reporter to
            // be resolvable in the scope; a missing definition makes Koin throw before the config
            // is created.
            PassportConfig()
        }
        6 -> {
            // The preferences are resolved but not passed on.
            (p1 as Scope).get<SharedPreferences>(SharedPreferences::class, null, null)
            SampleStreamAdapter(0)
        }
        7 -> SessionAuth()
        8 -> ServerConfigFeature(
            config = (p1 as Scope).get<ServerConfig>(ServerConfig::class, null, null)
        )
        // Depends on the results of branches 4 and 5; with them registered in the same scope, Koin
        // resolves them on demand while building the presenter.
        9 -> PassportPresenter(
            activity = (p1 as Scope).get<KoinActivity>(KoinActivity::class, null, null),
            loginSession = p1.get<LoginSessionManager>(LoginSessionManager::class, null, null),
            config = p1.get<PassportConfig>(PassportConfig::class, null, null),
            prompts = p1.get<AppEnvironment>(AppEnvironment::class, null, null)
        )
        10 -> GoalsManager(
            store = (p1 as Scope).get<KeyValueStore>(KeyValueStore::class, null, null)
        )
        11 -> RevenueConfig()
        12 -> EventFilter()
        13 -> RevenueDispatcher(
            reporter = (p1 as Scope).get<AppEnvironment>(AppEnvironment::class, null, null)
        )
        14 -> RevenueFormatter()
        15 -> EventBuffer()
        16 -> ConnectionState()
        // Same construction as branch 0; each invocation creates a new reporter instance rather
        // than reusing one.
        17 -> AppMetricaReporter()
        // Arguments are positional, so their order here (preferences, event catalog, reporter)
        // must match the constructor's parameter order.
        18 -> GoalsFeature(
            (p1 as Scope).get<SharedPreferences>(SharedPreferences::class, null, null),
            p1.get<EventCatalog>(EventCatalog::class, null, null),
            p1.get<AppMetricaReporter>(AppMetricaReporter::class, null, null)
        )
        // The coroutine scope is also taken from Koin, so the manager runs its work in whatever
        // scope the module provides.
        19 -> SettingsManager(
            settings = (p1 as Scope).get<SettingsStorage>(SettingsStorage::class, null, null),
            features = p1.get<FeatureFlag>(FeatureFlag::class, null, null),
            metrica = p1.get<EventLogger>(EventLogger::class, null, null),
            scope = p1.get<CoroutineScope>(CoroutineScope::class, null, null)
        )
        20 -> EventReporter(
            (p1 as Scope).get<AppMetricaReporter>(AppMetricaReporter::class, null, null),
            p1.get<EventCatalog>(EventCatalog::class, null, null)
        )
        21 -> RevenueTracker(
            (p1 as Scope).get<AppMetricaReporter>(AppMetricaReporter::class, null, null),
            p1.get<CurrentGame>(CurrentGame::class, null, null)
        )
        // Needs the tracker that branch 21 builds, which in turn needs the current game from
        // branch 23, so resolution chains through those definitions.
        22 -> RevenueReporter(
            store = (p1 as Scope).get<RevenueTracker>(RevenueTracker::class, null, null),
            reporter = p1.get<RevenueSource>(RevenueSource::class, null, null),
            state = p1.get<RevenueState>(RevenueState::class, null, null)
        )
        23 -> CurrentGame()
        24 -> AnalyticsService((p1 as Scope).get<LaunchState>(LaunchState::class, null, null))
        // Index 25 builds the launch state; any index outside 0 to 25, including negative values,
        // falls to the else branch and builds the startup detector.
        25 -> LaunchState()
        else -> StartupTypeDetector((p1 as Scope).get<LaunchState>(LaunchState::class, null, null))
    }
}
