/*
 * A zero-argument lambda that resolves a dependency from the Koin container obtained for the
 * welcome-screen fragment. Kind 0 fetches WelcomeScreenDependency and any other kind fetches
 * ConsentController.
 */
package app.callbacks

import dependencies.WelcomeScreenDependency
import di.KoinHelper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0
import ru.yandex.games.features.welcome_screen.WelcomeScreenFragment

class InjectingLambda(val fragment: WelcomeScreenFragment, val kind: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> KoinHelper.getKoin(fragment).get(WelcomeScreenDependency::class, null, null)
            else -> KoinHelper.getKoin(fragment).get(ConsentController::class, null, null)
        }
    }
}
