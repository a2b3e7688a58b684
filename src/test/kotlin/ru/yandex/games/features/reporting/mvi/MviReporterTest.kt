package ru.yandex.games.features.reporting.mvi

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import app.listeners.OnKeyListener
import app.listeners.OnTouchListener
import app.startup.info.LaunchState
import io.appmetrica.analytics.AppMetricaYandex
import lifecycle.LifecycleEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MviReporterTest {

    class ScreenActivity : MviReporterActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
            if (savedInstanceState == null) show(ScreenFragment())
        }

        fun show(fragment: ScreenFragment) {
            supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()
        }
    }

    /** Reports fully drawn when its content arrives, as the catalog screen does. */
    class ScreenFragment : MviReporterFragment() {
        private val content = MutableLiveData(Unit)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            super.onCreateView(inflater, container, savedInstanceState)
            return View(requireContext())
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            content.observe(viewLifecycleOwner) { reportFullyDrawn() }
        }
    }

    private val calls get() = AppMetricaYandex.getMviEvents()

    /** A first run (no welcome screen shown yet) reports nothing; later runs report. */
    private fun startApp(firstRun: Boolean = false) {
        AppMetricaYandex.clearMviEvents()
        getKoin().get<SharedPreferences>().edit().putBoolean("show_welcome", firstRun).apply()
    }

    private fun open(intent: Intent? = null): ActivityController<ScreenActivity> =
        (if (intent == null) Robolectric.buildActivity(ScreenActivity::class.java)
        else Robolectric.buildActivity(ScreenActivity::class.java, intent)).setup()

    @Test
    fun startupTypeIsColdThenWarmThenHot() {
        startApp()
        val controller = open()
        controller.pause().stop()
        controller.recreate()
        controller.pause().stop().restart().start().resume()
        controller.get().show(ScreenFragment())

        assertEquals(
            listOf("create COLD", "create WARM", "create HOT"),
            calls.filter { it.startsWith("create") },
        )
    }

    @Test
    fun intentWithDataIsNotCountedAsStartup() {
        startApp()
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/game")))

        assertEquals(listOf(LifecycleEvent.PROCESS_INIT), getKoin().get<LaunchState>().events)
        assertEquals("create HOT", calls.first())
    }

    @Test
    fun keyAndTouchEventsReachEveryListenerAndTheStartedScreen() {
        startApp()
        val controller = open()
        val activity = controller.get()
        val seen = mutableListOf<String>()
        activity.addOnKeyListener(OnKeyListener { seen += "a key ${it.keyCode}" })
        activity.addOnKeyListener(OnKeyListener { seen += "b key ${it.keyCode}" })
        val touchListener = OnTouchListener { seen += "touch ${it.action}" }
        activity.addOnTouchListener(touchListener)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        activity.removeOnTouchListener(touchListener)
        controller.pause().stop()
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))

        assertEquals(listOf("a key 4", "b key 4", "touch 0"), seen)
        assertEquals(listOf("key 4", "touch 0"), calls.filter { it.startsWith("key") || it.startsWith("touch") })
    }

    @Test
    fun nothingIsReportedOnTheFirstRun() {
        startApp(firstRun = true)
        val activity = open().get()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun fullyDrawnIsReportedOnceAndAgainOnceAfterARestart() {
        startApp()
        val controller = open()
        val view = controller.get().supportFragmentManager.fragments.single().requireView()
        fun draw() {
            view.viewTreeObserver.dispatchOnDraw()
            shadowOf(Looper.getMainLooper()).idle()
        }
        draw()
        draw()
        assertEquals(1, calls.count { it == "drawn" })

        controller.pause().stop().restart().start().resume()
        draw()
        draw()
        assertEquals(2, calls.count { it == "drawn" })
    }

    private companion object {
        const val CONTAINER = 0x7f0affff
    }
}
