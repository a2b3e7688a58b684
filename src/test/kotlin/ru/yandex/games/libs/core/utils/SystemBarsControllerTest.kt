package ru.yandex.games.libs.core.utils

import android.os.Looper
import android.view.WindowInsets
import app.analytics.AppMetricaReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.app.KoinScopesTest

@RunWith(RobolectricTestRunner::class)
class SystemBarsControllerTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun fullscreenHidesAndShowsTheSystemBars() {
        startKoin { }
        val activity = Robolectric.buildActivity(KoinScopesTest.TestActivity::class.java).setup().get()
        val controller = SystemBarsController(activity, AppMetricaReporter)
        fun barsVisible(): Boolean {
            shadowOf(Looper.getMainLooper()).idle()
            return activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())
        }

        controller.setFullscreen(true)
        assertEquals(false, barsVisible())
        controller.setFullscreen(false)
        assertEquals(true, barsVisible())
    }
}
