package app.startup

import android.view.View
import passport.PassportManagerImpl
import ru.yandex.games.MainActivity

/**
 * Наблюдение за паспортом
 */
class PassportObserver(private val activity: MainActivity, private val view: View) {
    suspend fun run() {
        // Logout events are passed to the collector together with the view.
        val manager = activity.passportManager as PassportManagerImpl
        val logoutEvents = manager.authRepository.logoutEvents

        val collector = PassportEventCollector(view, 0)
        // Suspends for as long as the flow emits, until cancelled.
        logoutEvents.collect(collector)
    }
}
