/*
 * Feeds logout events from the passport manager's auth repository into a PassportEventCollector
 * bound to the view.
 */
package app.startup

import android.view.View
import app.session.PassportManager
import app.session.PassportManagerImpl
import ru.yandex.games.libs.core.app.KoinActivity

/**
 * Наблюдение за паспортом
 */
class PassportObserver(private val activity: KoinActivity, private val view: View) {
    suspend fun run() {
        val manager = activity.scope.get<PassportManager>() as PassportManagerImpl
        val logoutEvents = manager.authRepository.logoutEvents

        val collector = PassportEventCollector(view, 0)
        // Suspends until the flow ends or the coroutine is cancelled.
        logoutEvents.collect(collector)
    }
}
