/*
 * Runs WebLinksSetup whenever the activity reaches STARTED, sharing one flag across restarts so
 * that a setup which reached its end is not repeated.
 */
package app.startup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import ru.yandex.games.MainActivity

/**
 * Запуск веб-ссылок
 */
class WebLinksLauncher(private val activity: MainActivity) {
    suspend fun run() {
        val finished = Ref.BooleanRef()
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            WebLinksSetup(finished = finished, activity = activity)
                .run(this)
        }
    }
}
