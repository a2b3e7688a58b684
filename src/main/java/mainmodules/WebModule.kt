package mainmodules

import app.config.OfflineFeature
import app.webview.GameWebViewStateWrapper
import app.webview.TerminalPageState
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.yandex.games.libs.core.utils.FocusSetting
import ru.yandex.games.libs.core.utils.GamesInfoHolder
import ru.yandex.games.libs.game_screen.offline.ArchiveDownloader
import ru.yandex.games.libs.game_screen.offline.ContextHolder
import ru.yandex.games.libs.game_screen.offline.GameCache
import ru.yandex.games.libs.game_screen.offline.OfflineAssetLoader
import ru.yandex.games.libs.game_screen.offline.OfflineGameComponent
import ru.yandex.games.libs.game_screen.offline.OfflineHeaders
import ru.yandex.games.libs.game_screen.offline.OfflineRequestInterceptor
import ru.yandex.games.libs.game_screen.offline.SharedPreferencesStore
import java.io.File

/**
 * The web pages' state, their WebView client's parts and the offline games, as [coreModule] (the same
 * case names; MD = app/di4/ModuleDefinitions).
 */
val webModule = module {
    single { TerminalPageState("catalog", get()) } // MD 19
    single { GameWebViewStateWrapper("game", get()) } // MD 20
    single { FocusSetting(androidContext()) } // KDL 10

    // DD 0 also adds webview.WebViewInterceptor, a class found nowhere.
    single(named("WEB_VIEW_OK_HTTP_CLIENT")) {
        OkHttpClient.Builder()
            .followRedirects(false)
            .cache(Cache(File(androidContext().cacheDir, "webview_cache"), 209715200L))
            .build()
    } // DD 0
    single { OfflineHeaders(get()) } // MD 28
    single { ContextHolder(androidContext()) } // MD else
    single { OfflineAssetLoader(androidContext(), get(), get()) } // MD 27
    factory { OfflineRequestInterceptor(get(named("WEB_VIEW_OK_HTTP_CLIENT")), get(), get(), get()) } // DD 2
    single { get<Retrofit>().create(OfflineGameComponent::class.java) } // FD else
    single { GameCache(androidContext(), get(), get()) } // MD 21
    single {
        val feature = get<OfflineFeature>()
        ArchiveDownloader(get()) { feature.getValue(feature.cdnUrl).value as String }
    } // the downloader that MainViewModel takes (KDL 23)
    single<GamesInfoHolder> { SharedPreferencesStore(get()) } // MD 22
}
