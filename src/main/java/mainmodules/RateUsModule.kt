/*
 * Registers the popup and consent parts. App-wide singles cover the popup host, stores and
 * settings. Activity-scoped definitions cover the controllers that need a running activity.
 * Because the popup host is a single app-wide instance, each activity's popup handlers replace the
 * previous activity's ones in it rather than adding to them.
 */
package mainmodules

import app.di.features.FeatureDefinitions
import app.analytics.AppMetricaReporter
import app.consent.ConsentController
import app.consent.ConsentErrorReporter
import app.lornezo.RateUsNavigationHandler
import app.session2.ImageLoader
import app.session2.SessionSource
import app.session2.SessionTracker
import app.session2.SuggestPopupState
import com.google.android.ump.UserMessagingPlatform
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import popup.NetworkMonitor
import rateus.FeedbackLogger
import rateus.RateUsController
import rateus.RateUsDependencies
import rateus.RateUsPreferences
import rateus.RateUsSettings
import rateus.RateUsStore
import ru.yandex.games.libs.core.app.KoinActivity

/** The popups (rate us, feedback, notification suggestion) and consent, as [coreModule] (the same case names). */
val rateUsModule = module {
    single { NetworkMonitor() } // KDL 11: the popup host
    single { FeatureDefinitions(10)(this, it) as ImageLoader } // FD 10: the notification_suggest feature
    // No definition class builds these (nor the activity's ones below that name no case).
    single<RateUsStore> { RateUsPreferences(get(), get()) }
    single { SessionSource(get()) }
    single { FeedbackLogger() }
    // Built on the container's Android context rather than an activity, so the settings do not tie
    // themselves to a scope.
    single { RateUsSettings(androidContext()) }
}

/**
 * The popups' and consent's definitions in the activity's scope (the activity is the scope's
 * source); the main activity's scope declares them.
 */
fun ScopeDSL.rateUsActivityDefinitions() {
    scoped { RateUsDependencies(get(), get(), get(), get()) }
    scoped { RateUsController(get(), get(), get()) }
    scoped { RateUsNavigationHandler(get(), get(), get()) } // KDL 27
    // The explicit AppMetricaReporter type argument selects which definition fills the middle
    // parameter.
    scoped { SuggestPopupState(get(), get<AppMetricaReporter>(), get()) }
    scoped { SessionTracker(get(), get(), get()) } // KDL 28
    // The controller and the consent information both come from the scope's activity, because UMP
    // hands out consent information for a Context. The error reporter is built inline here and is
    // not shared.
    scoped {
        ConsentController(
            get<KoinActivity>(),
            ConsentErrorReporter(get()),
            UserMessagingPlatform.getConsentInformation(get<KoinActivity>())
        )
    }
}
