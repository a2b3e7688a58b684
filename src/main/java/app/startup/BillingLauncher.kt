/*
 * Runs a fresh BillingObserver each time the activity reaches STARTED and cancels it when the
 * activity drops below STARTED.
 */
package app.startup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.yandex.games.MainActivity

/**
 * Запуск биллинга
 */
class BillingLauncher(private val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            BillingObserver(activity = activity)
                .run()
        }
    }
}
