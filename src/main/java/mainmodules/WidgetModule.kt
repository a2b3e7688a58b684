/*
 * Registers the widget and local-notification singletons. It also provides, as a function value,
 * the widget suggestion's activity-scoped definitions. The notification chain runs from the
 * permission checker and WorkManager through the scheduler and push manager to the presenter, each
 * resolved by get(). The referrer tracker is built and started when Koin starts, not on first use.
 */
package mainmodules

import app.di.features.FeatureDefinitions
import android.appwidget.AppWidgetManager
import android.os.Build
import androidx.work.WorkManager
import clid.ReferrerTracker
import history.ReportingService
import notifications.NavigationHelper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import push.NavigationHelperImpl
import push.NotificationPermissionChecker
import push.NotificationPresenter
import push.PushManager
import push.PushWorkScheduler
import suggestion.SuggestConfig
import suggestion.SuggestPreferences
import suggestion.SuggestWidgetState
import widget.SuggestWidgetHandler
import widget.WidgetRefresher

/**
 * The home-screen widget, its suggestion popup and the local notifications, as [coreModule] (the
 * same case names; MD = app/di4/ModuleDefinitions, KDL = app/di3/KoinDefinitionLambda).
 */
val widgetModule = module {
    // MD 0 and MD 6 named each other's class (mended there).
    single { WidgetRefresher(androidContext(), get(), get(), get(), get(), get()) } // MD 6
    single { FeatureDefinitions(18)(this, it) as ReportingService } // FD 18

    // Local notifications.
    single<NavigationHelper> { NavigationHelperImpl() } // no case builds it; FakePushWorker injects it
    single { NotificationPermissionChecker(get()) } // MD 9, with the preferences it is built without
    // WorkManager comes from the feature definitions by cast, and everything that schedules work
    // resolves this one instance.
    single { FeatureDefinitions(27)(this, it) as WorkManager } // FD 27
    single { PushWorkScheduler(get()) } // MD 17
    single { PushManager(get(), get(), get()) } // MD 16
    // The presenter takes the container's Android context rather than an activity's.
    single { NotificationPresenter(androidContext(), get()) } // MD 15

    // The install referrer, asked for at the start until it is saved.
    single(createdAtStart = true) { ReferrerTracker(androidContext()).also { it.start() } }
}

/**
 * The widget suggestion's definitions in an activity's scope (MD 0 and what it takes), for the
 * activity's `scope<...>` declaration.
 */
val suggestWidgetDefinitions: ScopeDSL.() -> Unit = {
    scoped { SuggestWidgetState(get(), get(), get()) }
    scoped<SuggestConfig> {
        // Whether the launcher can pin the widget (app/videoplayer/ActionHandler kind 6).
        val pinSupported = lazy {
            // The SDK check comes first and && short-circuits, so isRequestPinAppWidgetSupported,
            // an API 26 member, is never read on older devices. Because the value is lazy, the
            // lookup runs once, on first read. On API 25, for example, it yields false without
            // touching AppWidgetManager.
            Build.VERSION.SDK_INT >= 26 &&
                AppWidgetManager.getInstance(androidContext()).isRequestPinAppWidgetSupported
        }
        // The Lazy itself is passed, not its value, so the preferences decide when, or whether,
        // the launcher is queried.
        SuggestPreferences(get(), pinSupported, get())
    }
    scoped { SuggestWidgetHandler(get(), get(), get()) } // MD 0
}
