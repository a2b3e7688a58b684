/*
 * Initializes the AppLovin SDK and keeps the resulting initializer, with state recording progress.
 * Resolution starts in init on the activity's lifecycle scope, so it is cancelled if the activity
 * is destroyed first.
 */
package mediation

import adfactory.AdCreator
import ads.applovin.AppLovinInitializer
import androidx.lifecycle.lifecycleScope
import app.analytics.AppMetricaReporter
import com.applovin.sdk.AppLovinSdk
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import ru.yandex.games.libs.core.app.KoinActivity

/**
 * The activity's full-screen ads mediator (MD 14): AppLovin MAX, [FINISHED][MediatorState.FINISHED]
 * with its [mediator] once the SDK has initialized. Resolving starts with the holder.
 */
class MediatorHolder(
    val activity: KoinActivity,
    val localStorage: LocalStorage,
    val reporter: AppMetricaReporter
) : MediationResolver {
    var state = MediatorState.IDLE
    var mediator: AppLovinInitializer? = null

    init {
        activity.lifecycleScope.launch { resolve() }
    }

    suspend fun resolve(): AppLovinInitializer {
        // Once a mediator is stored, later calls return it without touching the SDK again.
        mediator?.let { return it }
        state = MediatorState.RESOLVING
        // Turns the SDK's completion callback into a suspension: the coroutine resumes only when
        // initializeSdk reports completion.
        suspendCoroutine { continuation ->
            AppLovinSdk.getInstance(activity).initializeSdk { continuation.resume(it) }
        }
        // The ad creator takes the activity and one dependency resolved from the activity's own
        // scope.
        return AppLovinInitializer(AdCreator(activity, activity.scope.get())).also {
            mediator = it
            state = MediatorState.FINISHED
        }
    }
}
