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
import app.config.LazyProvider
import app.config.OfflineFeature
import app.config.OverrideCountryFeature
import app.config.RateUsFeature
import app.config.ServerConfigFeature
import app.config.StickyByConfigFeature
import app.config.TestFeature
import app.config.WebViewCacheFeature
import app.di4.DefinitionAdapter
import features.DebugOverrideProvider
import features.ExperimentsRepository
import features.ExperimentsStore
import features.PrefsStorage
import features.RemoteConfig
import features.RemoteOverrideProvider
import gameswidget.PlayingHistoryKeys
import history.PlayingHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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
 * The objects that the app's definition classes build, for the classes in the build, until those
 * definition classes compile (README, "Starting the app"); each line names the case it stands for:
 * FD = app/di/features/FeatureDefinitions, KDL = app/di3/KoinDefinitionLambda,
 * DD = app/di5/DefinitionDispatcher, KMD = app/di/modules/KoinModuleDefinition.
 */
val coreModule = module {
    single { AppMetricaReporter } // KMD 0
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    single<UserAgentSource> { WebViewUserAgentSource(androidContext()) }
    single<AuthTokenProvider> { NoOpAuthTokenProvider.INSTANCE }

    // Feature flags: the debug panel's preferences (FD 3), its overrides over remote config.
    single<SharedPreferences> {
        androidContext().getSharedPreferences("features_debug_panel_preferences", Context.MODE_PRIVATE)
    }
    single { PrefsStorage(get()) }
    single { DebugOverrideProvider(get()) }
    single { ExperimentsStore(get(), inject(), get()) } // KDL 17
    single { ExperimentsRepository(get()) } // KDL 16
    single { RemoteOverrideProvider(get(), RemoteConfig(get())) }
    single { OfflineFeature(DefinitionAdapter(this, 9)) } // FD 4
    single { ServerConfigFeature(DefinitionAdapter(this, 14)) } // FD 5
    single { RateUsFeature(DefinitionAdapter(this, 5)) } // FD 6
    single { InactiveFeature("debug_applovin", DefinitionAdapter(this, 11)) } // FD 7
    single { BillingFeature(DefinitionAdapter(this, 16)) } // FD 8
    single { OverrideCountryFeature(DefinitionAdapter(this, 12)) } // FD 9
    single { TestFeature(DefinitionAdapter(this, 15)) } // FD 12
    single { WebViewCacheFeature(DefinitionAdapter(this, 8)) } // FD 13
    single { LocalStorage(DefinitionAdapter(this, 3)) } // FD 14
    single { ProfileFeature(DefinitionAdapter(this, 13)) } // FD 15
    single { AbsorbedInAppUpdateFeature(DefinitionAdapter(this, 10)) } // FD 16
    single { HiddenFeature("ad_blocks_from_remote_config", LazyProvider(3)) } // FD 17
    single { ArchivedFeature("handle_web_link", DefinitionAdapter(this, 6)) } // FD 19
    single(named("GAME_SCREEN_STICKY_FEATURE")) { StickyByConfigFeature("game_scr", DefinitionAdapter(this, 7)) } // FD 20
    single(named("CATALOG_SCREEN_STICKY_FEATURE")) { StickyByConfigFeature("catalog_scr", DefinitionAdapter(this, 4)) } // FD 21

    // Site and backend URLs (KDL 3), and what reads them.
    single { PlayhopUrlProvider(get()) } binds arrayOf(
        CookieUrlSource::class, BaseUrlProvider::class, AuthorityUrlProvider::class, DefaultConfigProvider::class
    )
    factory { UriResolver(get()) } // KDL 0
    single { ResourceProvider(get()) } // KDL 4
    single { DeviceInfo(get(), androidContext().resources) }
    single { RemoteConfigLoader(get(), get(), get()) } // KDL 5
    single { BlockIdResolver(get(), get(), get()) } bind BlockIdProvider::class // KDL 9 (and the country, for the regional ids)
    single { ScriptSource(get()) } // KDL 8
    single { CountryDetector(androidContext(), get()) } // DD 22

    // Play history.
    single { PlayingHistoryRepository(get(), get(), get(), get(), get()) } // KDL 20
    single { PlayingHistoryTrigger(androidContext(), listOf(PlayingHistoryKeys.HISTORY_KEY)) } // FD 24
    single { PlayingHistoryTracker(get(), get()) }
}
