/*
 * Checks that stopping the app's lifecycle moves the launch controller to the system screen. The
 * test puts the controller on the catalog first, then calls the tracker's onStop directly with an
 * owner of its own. Both objects come from the global Koin, so the tracker acts on the same
 * controller whose state the assertion reads.
 */
package ru.yandex.games.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.navigation.LaunchController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartStopTrackerTest {
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check. The owner is only handed to onStop and never
        // moved through lifecycle states.
        override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Test
    fun leavingTheAppReportsTheSystemScreen() {
        val koin = GlobalContext.get()
        val tracker = koin.get<AppStartStopTracker>()
        val controller = koin.get<LaunchController>()
        controller.updateState(NavigationState(screen = NavigationScreen.CATALOG), true)

        tracker.onStop(owner)
        assertEquals(NavigationScreen.SYSTEM, controller.currentState.screen)
    }
}
