/*
 * Registers the app's core singletons in Koin: a shared background coroutine scope, system
 * services, feature flags, URL and config providers, and play history. Many entries call a
 * FeatureDefinitions or DefinitionDispatcher case with the scope and parameters and cast its
 * result, so the case's type must match or creation fails. Koin builds a single on its first
 * lookup, so side effects such as the experiments refresh and the config load run when something
 * first asks for those objects.
 */
package mainmodules

import ads.config.BlockIdProvider
import ads.config.BlockIdResolver
import ads.config.RemoteConfigLoader
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import app.analytics.AppMetricaReporter
import app.config.AbsorbedInAppUpdateFeature
import app.config.ArchivedFeature
import app.config.BillingFeature
import app.config.HiddenFeature
import app.config.InactiveFeature
import app.config.OfflineFeature
import app.config.OverrideCountryFeature
import app.config.RateUsFeature
import app.config.ServerConfigFeature
import app.config.StickyByConfigFeature
import app.config.TestFeature
import app.config.WebViewCacheFeature
import app.di.features.FeatureDefinitions
import app.di5.DefinitionDispatcher
import features.DebugOverrideProvider
import features.ExperimentsRepository
import features.ExperimentsStore
import features.PrefsStorage
import features.RemoteConfig
import features.RemoteOverrideProvider
import history.PlayingHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mediation.LocalStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import push.ProfileFeature
import ru.yandex.games.libs.core.data.history.PlayingHistoryTrigger
import ru.yandex.games.libs.core.network.AuthTokenProvider
import ru.yandex.games.libs.core.network.NoOpAuthTokenProvider
import ru.yandex.games.libs.core.utils.AuthorityUrlProvider
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.CookieUrlSource
import ru.yandex.games.libs.core.utils.CountryDetector
import ru.yandex.games.libs.core.utils.DefaultConfigProvider
import ru.yandex.games.libs.core.utils.DeviceInfo
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import ru.yandex.games.libs.core.utils.PlayingHistoryTracker
import ru.yandex.games.libs.core.utils.ResourceProvider
import ru.yandex.games.libs.core.utils.ScriptSource
import ru.yandex.games.libs.core.utils.UriResolver
import useragent.UserAgentSource
import useragent.WebViewUserAgentSource

/**
 * The objects that the app's definition classes build; each line names the case it stands for, and a line
 * of a joined class runs that case (README, "Starting the app"): FD = app/di/features/FeatureDefinitions
 * and DD = app/di5/DefinitionDispatcher (joined), KDL = app/di3/KoinDefinitionLambda and
 * KMD = app/di/modules/KoinModuleDefinition (not yet: their lines build the same object).
 */
val coreModule = module {
    // Registers the object singleton itself, so Koin always returns that same object.
    single { AppMetricaReporter } // KMD 0
    // SupervisorJob keeps one failed child from cancelling the scope and its other coroutines;
    // Dispatchers.Default runs them on the shared background pool.
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    // Registered under the interface only, so lookups must ask for UserAgentSource.
    single<UserAgentSource> { WebViewUserAgentSource(androidContext()) }
    // All AuthTokenProvider lookups get the shared NoOpAuthTokenProvider.INSTANCE.
    single<AuthTokenProvider> { NoOpAuthTokenProvider.INSTANCE }

    // Feature flags: the debug panel's preferences (FD 3), its overrides over remote config.
    single { FeatureDefinitions(3)(this, it) as SharedPreferences } // FD 3
    single { PrefsStorage(get()) }
    single { DebugOverrideProvider(get()) }
    // inject() passes a lazy reference that is resolved on first use, not at construction.
    single { ExperimentsStore(get(), inject(), get()) } // KDL 17
    // refresh() runs inside the definition, so it happens once, when the repository is first
    // resolved, before any caller receives it.
    single { ExperimentsRepository(get(), get()).apply { refresh() } } // KDL 16: refreshed when made, at the start
    // RemoteConfig is built here rather than looked up, so this provider has its own instance.
    single { RemoteOverrideProvider(get(), RemoteConfig(get())) }
    single { FeatureDefinitions(4)(this, it) as OfflineFeature } // FD 4
    single { FeatureDefinitions(5)(this, it) as ServerConfigFeature } // FD 5
    single { FeatureDefinitions(6)(this, it) as RateUsFeature } // FD 6
    single { FeatureDefinitions(7)(this, it) as InactiveFeature } // FD 7
    single { FeatureDefinitions(8)(this, it) as BillingFeature } // FD 8
    single { FeatureDefinitions(9)(this, it) as OverrideCountryFeature } // FD 9
    single { FeatureDefinitions(12)(this, it) as TestFeature } // FD 12
    single { FeatureDefinitions(13)(this, it) as WebViewCacheFeature } // FD 13
    single { FeatureDefinitions(14)(this, it) as LocalStorage } // FD 14
    single { FeatureDefinitions(15)(this, it) as ProfileFeature } // FD 15
    single { FeatureDefinitions(16)(this, it) as AbsorbedInAppUpdateFeature } // FD 16
    single { FeatureDefinitions(17)(this, it) as HiddenFeature } // FD 17
    single { FeatureDefinitions(19)(this, it) as ArchivedFeature } // FD 19
    // Named because two definitions share StickyByConfigFeature; lookups must pass the matching
    // qualifier.
    single(named("GAME_SCREEN_STICKY_FEATURE")) { FeatureDefinitions(20)(this, it) as StickyByConfigFeature } // FD 20
    single(named("CATALOG_SCREEN_STICKY_FEATURE")) { FeatureDefinitions(21)(this, it) as StickyByConfigFeature } // FD 21

    // Site and backend URLs (KDL 3), and what reads them.
    single { PlayhopUrlProvider(get()) } binds arrayOf(
        CookieUrlSource::class, BaseUrlProvider::class, AuthorityUrlProvider::class, DefaultConfigProvider::class
    )
    // A factory, so each lookup makes a new resolver.
    factory { UriResolver(get()) } // KDL 0
    single { ResourceProvider(get()) } // KDL 4
    // resources is read from the application context once, when DeviceInfo is first made.
    single { DeviceInfo(get(), androidContext().resources) }
    // The config is loaded when its first reader makes the loader, at the start, under app/startup/PlayHopCheck's key.
    single {
        // The refresh is launched on the shared scope and not awaited, so the loader is returned
        // at once and readers may reach it before the config has loaded.
        RemoteConfigLoader(get(), get(), get()).also { get<CoroutineScope>().launch { it.refreshConfig("android_playhop") } }
    } // KDL 5
    // One resolver answers both lookups of its own type and BlockIdProvider lookups.
    single { BlockIdResolver(get(), get(), get()) } bind BlockIdProvider::class // KDL 9 (and the country, for the regional ids)
    single { ScriptSource(get()) } // KDL 8
    single { DefinitionDispatcher(22)(this, it) as CountryDetector } // DD 22

    // Play history.
    single { PlayingHistoryRepository(get(), get(), get(), get(), get()) } // KDL 20
    single { FeatureDefinitions(24)(this, it) as PlayingHistoryTrigger } // FD 24
    single { PlayingHistoryTracker(get(), get()) }
}
