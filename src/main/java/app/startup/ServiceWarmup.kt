/*
 * Gets the ServiceWarmer from Koin and calls warmUp on it; the cast requires the ServiceWarmerImpl
 * implementation.
 */
package app.startup

import org.koin.android.ext.android.get
import ru.yandex.games.MainActivity
import warmup.ServiceWarmer
import warmup.ServiceWarmerImpl

/**
 * Прогрев сервисов
 */
class ServiceWarmup(private val activity: MainActivity) {
    suspend fun run() {
        (activity.get<ServiceWarmer>() as ServiceWarmerImpl).warmUp()
    }
}
