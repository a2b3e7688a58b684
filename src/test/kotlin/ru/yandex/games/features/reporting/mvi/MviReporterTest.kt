/*
 * Tests the screen metrics that MainActivity sends as AppMetricaYandex MVI events. It covers which
 * startup type each create reports, which key and touch events get through, and when the catalog
 * counts as drawn. AppLaunch is a JUnit rule that opens the activity and drives it through its
 * ActivityController, and its idle() drains posted work between steps. Each test clears the
 * recorded events first, then reads them back as strings such as "create COLD" or "key 4".
 */
package ru.yandex.games.features.reporting.mvi

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import app.listeners.OnKeyListener
import app.listeners.OnTouchListener
import app.startup.info.LaunchState
import io.appmetrica.analytics.AppMetricaYandex
import lifecycle.LifecycleEvent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.R
import testing.AppLaunch
import testing.webRequest

/** The screen metrics of MainActivity and its catalog screen: startup type, key and touch events, fully drawn. */
@RunWith(RobolectricTestRunner::class)
class MviReporterTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * A getter, so each read returns the list as it is at that moment.
     */
    private val calls get() = AppMetricaYandex.getMviEvents()

    @Before
    fun clear() = AppMetricaYandex.clearMviEvents()

    @Test
    fun startupTypeIsColdThenWarmThenHot() {
        // The first open in the process.
        launch.open()
        launch.controller.pause().stop()
        // recreate makes a new activity in the same process.
        launch.controller.recreate()
        launch.idle()
        launch.controller.pause().stop().restart().resume()
        launch.idle()
        // The catalog's view made again: back from a game opened from its page.
        val page = launch.catalogPage
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, webRequest(page.url + "app/100"))
        launch.idle()
        launch.activity.onBackPressedDispatcher.onBackPressed()
        launch.idle()
        // Confirms that back returned to the catalog, so its view was made again.
        assertEquals(R.id.catalogFragment, launch.destination)

        // Only create events are compared. The list must hold exactly these three in this order,
        // so any step that reports an extra create fails the test.
        assertEquals(listOf("create COLD", "create WARM", "create HOT"), calls.filter { it.startsWith("create") })
    }

    @Test
    fun aLinkOpeningTheAppIsNotCountedAsStartup() {
        launch.open(Intent(Intent.ACTION_VIEW, Uri.parse("playhop://games/about")))
        // A launch from a view link leaves only the process init event in LaunchState.
        assertEquals(listOf(LifecycleEvent.PROCESS_INIT), launch.koin.get<LaunchState>().events)
        // That launch's first metric is a HOT create, not a COLD one.
        assertEquals("create HOT", calls.first())
    }

    @Test
    fun keyAndTouchEventsReachEveryListenerAndTheStartedScreen() {
        val activity = launch.open()
        val seen = mutableListOf<String>()
        // Both key listeners get every key, in the order they were added.
        activity.addOnKeyListener(OnKeyListener { seen += "a key ${it.keyCode}" })
        activity.addOnKeyListener(OnKeyListener { seen += "b key ${it.keyCode}" })
        val touchListener = OnTouchListener { seen += "touch ${it.action}" }
        activity.addOnTouchListener(touchListener)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // After the removal and the stop, the later ACTION_UP (1) reaches neither the removed
        // listener nor the metrics.
        activity.removeOnTouchListener(touchListener)
        launch.controller.pause().stop()
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))

        // KEYCODE_BACK is 4 and ACTION_DOWN is 0, so each list ends with the first touch.
        assertEquals(listOf("a key 4", "b key 4", "touch 0"), seen)
        assertEquals(listOf("key 4", "touch 0"), calls.filter { it.startsWith("key") || it.startsWith("touch") })
    }

    @Test
    fun nothingIsReportedOnTheFirstRun() {
        val activity = launch.open(firstLaunch = true)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // On a first launch not even a create is recorded.
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun theCatalogIsReportedDrawnOnceItsPageIsShownAndAgainOnceAfterARestart() {
        launch.open()
        val page = launch.catalogPage
        fun draw() {
            // dispatchOnDraw fires the page's draw listeners as a real frame would.
            page.viewTreeObserver.dispatchOnDraw()
            launch.idle()
        }
        // The page reports progress 100 first; after that two draws still give a single drawn
        // event.
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        draw()
        draw()
        assertEquals(1, calls.count { it == "drawn" })

        // After a restart the count allows exactly one more drawn event for two more draws.
        launch.controller.pause().stop().restart().resume()
        draw()
        draw()
        assertEquals(2, calls.count { it == "drawn" })
    }
}
