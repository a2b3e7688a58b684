/*
 * Calls the PlayHopChecker from Koin with the argument android_playhop and suspends until the
 * check finishes.
 */
package app.startup

import org.koin.android.ext.android.get
import playhop.PlayHopChecker
import ru.yandex.games.MainActivity

/**
 * Проверка playhop
 */
class PlayHopCheck(private val activity: MainActivity) {
    suspend fun run() {
        activity.get<PlayHopChecker>().check("android_playhop")
    }
}
