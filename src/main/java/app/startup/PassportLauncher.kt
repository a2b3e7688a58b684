/*
 * Runs a PassportObserver for the given view each time the activity reaches STARTED; leaving
 * STARTED cancels it, and it restarts on return.
 */
package app.startup

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.yandex.games.libs.core.app.KoinActivity

/**
 * Запуск паспорта
 */
class PassportLauncher(private val activity: KoinActivity, private val view: View) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PassportObserver(activity = activity, view = view)
                .run()
        }
    }
}
