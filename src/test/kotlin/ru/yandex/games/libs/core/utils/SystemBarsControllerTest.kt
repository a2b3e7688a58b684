/*
 * Checks that fullscreen calls on the catalog page's SCREEN_KIT interface toggle the activity's
 * status-bar insets. A call with a wrong secret throws and leaves the bars visible. The kit secret
 * hides the bars and reports fullscreen, and exiting restores both.
 */
package ru.yandex.games.libs.core.utils

import android.view.WindowInsets
import app.kits.ScreenKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppLaunch

/** The page's fullscreen (SCREEN_KIT) hides and shows the activity's system bars. */
@RunWith(RobolectricTestRunner::class)
class SystemBarsControllerTest {
    @get:Rule
    val launch = AppLaunch()

    @Test
    fun thePagesFullscreenHidesAndShowsTheSystemBars() {
        val activity = launch.open()
        val page = launch.catalogPage
        val screen = shadowOf(page).getJavascriptInterface("SCREEN_KIT") as ScreenKit
        val secret = launch.kitSecret
        // Runs the main looper first, so the inset change posted by a kit call is applied before
        // the insets are read.
        fun barsVisible(): Boolean {
            launch.idle()
            return activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())
        }

        assertThrows(Exception::class.java) { screen.requestFullScreen("not the page") }
        assertEquals(true, barsVisible())
        screen.requestFullScreen(secret)
        assertEquals(false, barsVisible())
        assertEquals(true, screen.isFullScreen(secret))
        screen.exitFullScreen(secret)
        assertEquals(true, barsVisible())
        assertEquals(false, screen.isFullScreen(secret))
    }
}
