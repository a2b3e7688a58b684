package app.startup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import ru.yandex.games.MainActivity

class ServicesInitializer(private val activity: MainActivity) {
    /**
     * Each init call runs in order on the caller's coroutine after the activity reaches STARTED.
     */
    suspend fun run() {
        // Ждём, пока активити не окажется хотя бы в состоянии STARTED
        activity.lifecycle.withStateAtLeast(Lifecycle.State.STARTED, UnitAction())
        activity.initBilling()
        activity.initPassport()
        activity.initNavigation()
        activity.initPopups()
        activity.initAsyncServices()
    }
}
