/*
 * Declares the main activity's Koin definitions in two parts. App-wide singles and factories come
 * first. Then a scope keyed to MainActivity holds instances that live only as long as that
 * activity's scope. The helper extensions called inside the scope add each feature's
 * activity-bound definitions there, so those definitions can resolve the activity and anything
 * else scoped to it.
 */
package mainmodules

import app.analytics.AppMetricaReporter
import app.catalog2.GameCatalogView
import app.di.ModuleDispatcher
import app.di4.ActivityScopeDefinition
import app.logging.StorageKit
import app.session.ProfileSettings
import app.webhost.WebViewHost
import catalog.CatalogIntentHandler
import catalog.CatalogUrlHandler
import cookies.CookieSyncManager
import kotlinx.coroutines.MainScope
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.yandex.games.MainActivity
import ru.yandex.games.MainViewModel
import ru.yandex.games.libs.core.utils.SessionListener
import ru.yandex.games.libs.core.utils.WebCookieReader
import ui.OfflineDebugUi
import videoplayer.ScreenReporter

/**
 * The main activity, its catalog and welcome screens, and the activity's scope: every part's activity
 * definitions, the catalog's link routing (KDL 26) and the pages view (ActivityScopeDefinition).
 */
val mainActivityModule = module {
    viewModel { MainViewModel(get(), get(), get()) } // KDL 23
    single { ModuleDispatcher() }
    // The cookie sync gets a new MainScope of its own, so its coroutines run on the main
    // dispatcher without belonging to any activity's lifecycle.
    single<SessionListener> { CookieSyncManager(androidApplication(), MainScope(), get()) }
    single { WebCookieReader(get(), get()) } // KDL 6
    single { ProfileSettings() }
    // As a factory, every request builds a new intent handler instead of sharing one.
    factory { CatalogIntentHandler(get()) }
    single { OfflineDebugUi(get(), get()) }
    // The explicit type argument picks the AppMetricaReporter definition for the reporter's only
    // parameter.
    factory { ScreenReporter(get<AppMetricaReporter>()) }

    // Definitions in this block resolve only from a scope created for a MainActivity. Scoped
    // instances are built once per such scope and dropped when it closes.
    scope<MainActivity> {
        webActivityDefinitions(); navigationActivityDefinitions(); rateUsActivityDefinitions(); signInActivityDefinitions()
        billingActivityDefinitions(); adsActivityDefinitions(); suggestWidgetDefinitions(); gameActivityDefinitions()
        scoped { StorageKit(get()) } // MD 24
        // This factory sits inside the scope, so each request builds a new handler whose six
        // arguments may come from activity-scoped definitions.
        factory { CatalogUrlHandler(get(), get(), get(), get(), get(), get()) } // KDL 26
        // The catalog view is also bound as WebViewHost, so asking this scope for either type
        // returns the same instance, which ActivityScopeDefinition constructs.
        scoped<GameCatalogView>(definition = ActivityScopeDefinition()) bind WebViewHost::class
    }
}
