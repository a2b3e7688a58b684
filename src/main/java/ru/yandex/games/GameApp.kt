package ru.yandex.games

import android.app.Application
import app.startup.KoinStartupInit
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's Application: starts Koin with the main module set.
 */
class GameApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStartupInit(this, 0))
    }

    // Called only in emulated processes (the test host): the next start gets a fresh Koin.
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
