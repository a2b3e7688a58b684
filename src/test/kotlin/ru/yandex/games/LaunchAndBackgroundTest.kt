/*
 * Checks what MainActivity does around its lifecycle: the launch report it sends on start, and how
 * its web pages react to going to the background and back. The activity is driven through the
 * launch rule's controller with pause/stop and restart/resume, and the looper is idled after each
 * step. Timers are read through the ShadowTimersWebView shadow, and the orientation through
 * requestedOrientation.
 */
package ru.yandex.games

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.WebView
import androidx.core.view.allViews
import app.kits.ScreenKit
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import testing.AppLaunch
import testing.ShadowTimersWebView
import testing.webRequest

/** The launch report, and the app going to the background and back. */
@RunWith(RobolectricTestRunner::class)
class LaunchAndBackgroundTest {
    @get:Rule
    val launch = AppLaunch()

    /**
     * Every WebView in the activity's window, so both the catalog and the game page once a game is
     * open.
     */
    private val pages get() = launch.activity.window.decorView.allViews.filterIsInstance<WebView>().toList()

    @Test
    fun theLaunchReportCarriesTheInstallerAndTheMillisecondsSinceLaunch() {
        // The install source is set before the open, because the launch report is sent during the
        // activity's start.
        shadowOf(launch.app.packageManager).setInstallSourceInfo(launch.app.packageName, "com.android.vending", "com.android.vending")
        launch.open()
        @Suppress("UNCHECKED_CAST")
        val report = AppMetrica.getReports().single { it.name == "activity launch" }.value as Map<String, Any?>
        assertEquals("com.android.vending", report["installer"])
        // The elapsed time must parse as a number between 0 and 60000 milliseconds; the message
        // shows the actual value.
        assertTrue(report["timeSinceLaunch"].toString(), report["timeSinceLaunch"].toString().toLong() in 0..60_000)
    }

    @Test
    fun theBackgroundPausesBothPagesTimersAndTheForegroundResumesThem() {
        launch.open()
        // Right after opening, the catalog is the only page.
        val catalog = pages.single()
        // A game opened from the catalog's link: both pages live.
        shadowOf(catalog).webViewClient.shouldOverrideUrlLoading(catalog, webRequest(catalog.url + "app/100"))
        launch.idle()
        val game = launch.gamePage
        fun paused(page: WebView) = Shadow.extract<ShadowTimersWebView>(page).timersPaused

        launch.controller.pause().stop()
        launch.idle()
        assertTrue(paused(catalog) && paused(game))
        // Going to the background is reported as a navigation whose value mentions SYSTEM.
        assertTrue(AppMetrica.getReports().any { it.name == "navigation" && "SYSTEM" in it.value.toString() })
        launch.controller.restart().resume()
        launch.idle()
        assertTrue(!paused(catalog) && !paused(game))
    }

    @Test
    fun theOrientationTheGameLockedOutlastsAPause() {
        launch.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://playhop.com/app/12345")))
        val secret = launch.kitSecret
        (shadowOf(launch.gamePage).getJavascriptInterface("SCREEN_KIT") as ScreenKit).changeScreenOrientation(secret, "landscape")
        launch.idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launch.activity.requestedOrientation)

        // A full pause and stop followed by restart and resume must not reset the locked
        // orientation.
        launch.controller.pause().stop()
        launch.idle()
        launch.controller.restart().resume()
        launch.idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launch.activity.requestedOrientation)
    }
}
