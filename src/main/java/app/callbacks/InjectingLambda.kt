package app.callbacks

import dependencies.WelcomeScreenDependency
import di.KoinHelper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0 as ClickHandler
import ru.yandex.games.features.welcome_screen.WelcomeScreenFragment

/**
 * Looks up a dependency through the fragment's Koin: kind 0 the welcome-screen dependency,
 * otherwise ConsentController.
 */
class InjectingLambda(val fragment: WelcomeScreenFragment, val kind: Int) : Lambda<Any>(0), ClickHandler<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> KoinHelper.getKoin(fragment).get(WelcomeScreenDependency::class, null, null)
            else -> KoinHelper.getKoin(fragment).get(ConsentController::class, null, null)
        }
    }
}
