package testing

import app.analytics.AppMetricaReporter
import app.config.ServerConfigFeature
import app.di4.DefinitionAdapter
import android.content.SharedPreferences
import androidx.room.Room
import features.DebugOverrideProvider
import features.ExperimentsRepository
import features.ExperimentsStore
import features.PrefsStorage
import features.RemoteConfig
import features.RemoteOverrideProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockWebServer
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import ru.yandex.games.libs.core.data.GamesDatabase
import ru.yandex.games.libs.core.network.AuthTokenProvider
import ru.yandex.games.libs.core.network.NoOpAuthTokenProvider
import ru.yandex.games.libs.core.network.di.networkModule
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import useragent.UserAgentSource
import useragent.WebViewUserAgentSource

/**
 * The feature providers, the URL provider and the network joined as the app's definition classes
 * join them, on an in-memory database and the "features" preferences.
 */
fun coreKoin(vararg extra: Module): KoinApplication = koinApplication {
    val app = RuntimeEnvironment.getApplication()
    androidContext(app)
    modules(listOf(networkModule, module {
        single<SharedPreferences> { app.getSharedPreferences("features", 0) }
        single { PrefsStorage(get()) }
        single { DebugOverrideProvider(get()) }
        single { Room.inMemoryDatabaseBuilder(app, GamesDatabase::class.java).build() }
        single { get<GamesDatabase>().experimentsDao() }
        single { get<GamesDatabase>().configDao() }
        single { ExperimentsStore(get(), inject(), CoroutineScope(Dispatchers.IO)) }
        single { RemoteOverrideProvider(get(), RemoteConfig(ExperimentsRepository(get(), get()))) }
        single { ServerConfigFeature(DefinitionAdapter(this, 14)) }
        single<BaseUrlProvider> { PlayhopUrlProvider(get()) }
        single<UserAgentSource> { WebViewUserAgentSource(app) }
        single<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
        single { AppMetricaReporter }
        single<AuthTokenProvider> { NoOpAuthTokenProvider.INSTANCE }
    }) + extra)
}

/** Points the backend at [server] through the server-config feature's debug-panel setting. */
fun KoinApplication.useBackend(server: MockWebServer) {
    koin.get<SharedPreferences>().edit()
        .putBoolean("base_url", true)
        .putString("base_url.api_url", server.url("/").toString().trimEnd('/'))
        .apply()
}
