/*
 * Registers three groups of singletons: the web pages' state holders, the offline-game pipeline,
 * and the revenue and goal reporting. It also adds three definitions bound to the activity's
 * scope. The offline parts chain through the container, each taking its dependencies by get():
 * headers, context holder, asset loader, request interceptor and cache. The archive downloader
 * asks the offline feature for its CDN address. Several definitions come from numbered dispatchers
 * and are cast to the expected type, so a case returning another type throws ClassCastException
 * when that definition is first resolved.
 */
package mainmodules

import app.di.features.FeatureDefinitions
import app.di5.DefinitionDispatcher
import android.content.ClipboardManager
import android.content.Context
import app.catalog2.KitRegistry
import app.config.OfflineFeature
import app.goals.GoalAnalytics
import menu.MenuSettings
import menu.MenuState
import org.koin.dsl.ScopeDSL
import ru.yandex.games.features.reporting.revenue.AdjustRevenueReporter
import ru.yandex.games.features.reporting.revenue.CurrentGame
import ru.yandex.games.features.reporting.revenue.FirebaseRevenueReporter
import ru.yandex.games.features.reporting.revenue.ImpressionRevenueListener
import ru.yandex.games.features.reporting.revenue.RevenueBundle
import ru.yandex.games.features.reporting.revenue.RevenueCallback
import ru.yandex.games.features.reporting.revenue.RevenueSource
import ru.yandex.games.libs.core.utils.SystemBarsController
import app.webview.GameWebViewStateWrapper
import app.webview.TerminalPageState
import app.tracking.EventTracker
import ru.yandex.games.core.AppStartStopTracker
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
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

/**
 * The web pages' state, their WebView client's parts and the offline games, as [coreModule] (the same
 * case names; MD = app/di4/ModuleDefinitions, LMD = app/listeners/ModuleDefinitions).
 */
val webModule = module {
    // The two page states are different types, each built with its own "catalog" or "game" label,
    // so each is a separate single.
    single { TerminalPageState("catalog", get()) } // MD 19
    single { GameWebViewStateWrapper("game", get()) } // MD 20
    single { FocusSetting(androidContext()) } // KDL 10

    // The name qualifier keeps the WebView's OkHttpClient apart from any other OkHttpClient
    // definition, so callers must ask with the same name.
    single(named("WEB_VIEW_OK_HTTP_CLIENT")) { DefinitionDispatcher(0)(this, it) as OkHttpClient } // DD 0
    single { OfflineHeaders(get()) } // MD 28
    single { ContextHolder(androidContext()) } // MD else
    single { OfflineAssetLoader(androidContext(), get(), get()) } // MD 27
    // Unlike the singles around it, this factory gives every request a new interceptor from the
    // dispatcher.
    factory { DefinitionDispatcher(2)(this, it) as OfflineRequestInterceptor } // DD 2
    single { FeatureDefinitions(29)(this, it) as OfflineGameComponent } // FD else
    single { GameCache(androidContext(), get(), get()) } // MD 21
    // The feature is resolved once, when the downloader is built. The lambda passed in reads the
    // CDN URL each time the downloader invokes it, not once here.
    single {
        val feature = get<OfflineFeature>()
        // The value is cast with as String, so a value of another type throws when the lambda
        // runs.
        ArchiveDownloader(get()) { feature.getValue(feature.cdnUrl).value as String }
    } // the downloader that MainViewModel takes (KDL 23)
    // Bound as GamesInfoHolder, so consumers reach the preference store only through that
    // interface.
    single<GamesInfoHolder> { SharedPreferencesStore(get()) } // MD 22

    // The page's goal and revenue reports.
    single { CurrentGame() } // KMD 23
    single { RevenueSource(get(), get()) } // KMD 21 (as "RevenueTracker(reporter, current game)")
    // Bound as the listener interface; this reporter needs nothing from the container.
    single<ImpressionRevenueListener> { AdjustRevenueReporter() } // KMD 11 or 14 (a reporter without arguments)
    single<RevenueCallback> { FirebaseRevenueReporter(get()) } // KMD 13 (as "RevenueDispatcher")
    single { RevenueBundle(get(), get(), get()) } // KMD 22 (as "RevenueReporter(store, reporter, state)")
    single { GoalAnalytics(get()) } // the kits' goal reporter (KDL 25's BillingClient)
    single { MenuState() } // KDL 7
    single { AppStartStopTracker(get()) } // KDL 18
    single { EventTracker(get()) } // what the catalog view's user agent and events go through (ActivityScopeDefinition)
    // Looks the clipboard up through the container's Android context. A null result from
    // getSystemService would throw at the cast.
    single { androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager } // LMD 13
}

/**
 * The definitions scoped to the activity that shows the pages, for its scope (`scope<MainActivity>`, which
 * comes with the main activity): KDL 13, 14 and 25.
 */
fun ScopeDSL.webActivityDefinitions() {
    // Scoped, so each activity scope builds its own instance and drops it when the scope closes.
    scoped { SystemBarsController(get(), get()) } // KDL 13
    scoped { MenuSettings(get()) } // KDL 14
    // As a factory, each request builds a new registry. Each of its seventeen arguments is
    // resolved from this scope first and then from the root definitions the scope is linked to.
    factory { KitRegistry(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } // KDL 25
}
