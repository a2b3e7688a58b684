/*
 * Starts Koin before registering two lifecycle callback kinds. On termination it drains the app
 * coroutine scope and the main OkHttp client's calls, and only then stops Koin, because both are
 * looked up through Koin.
 */
package ru.yandex.games

import android.app.Application
import app.startup.KoinStartupInit
import app.webview3.LifecycleCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import ru.yandex.games.libs.core.network.di.MAIN_OK_HTTP_CLIENT

/**
 * The app's Application: starts Koin with the main module set, and joins every activity's pause and
 * resume to Adjust and its WebViews' render-process loss to the app ([LifecycleCallbacks] 1 and 0).
 */
class GameApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Koin is started before the callbacks are registered and before any activity exists.
        startKoin(KoinStartupInit(this, 0))
        registerActivityLifecycleCallbacks(LifecycleCallbacks(0))
        registerActivityLifecycleCallbacks(LifecycleCallbacks(1))
    }

    // Called only in emulated processes (the test host): the next start gets a fresh Koin. The app
    // scope's work ends first, so no object it is still making outlives this Koin in its modules, and
    // the backend calls it dropped, whose OkHttp threads would read this Koin after it stops.
    override fun onTerminate() {
        runBlocking {
            // The whole drain is capped at five seconds. On timeout the wait ends and Koin is
            // stopped anyway.
            withTimeoutOrNull(5_000) {
                GlobalContext.get().get<CoroutineScope>().coroutineContext.job.cancelAndJoin()
                val calls = GlobalContext.get().get<OkHttpClient>(named(MAIN_OK_HTTP_CLIENT)).dispatcher.apply { cancelAll() }
                // cancelAll only cancels the calls; those already running finish on their threads,
                // so their count is polled every 10 ms until it reaches zero.
                while (calls.runningCallsCount() > 0) delay(10)
            }
        }
        stopKoin()
        super.onTerminate()
    }
}
