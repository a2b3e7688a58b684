package ru.yandex.games.features.reporting.mvi

import android.content.Context
import android.content.Intent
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
import app.startup.AnalyticsService
import app.startup.StartupTypeDetector
import app.startup.info.LaunchState
import io.appmetrica.analytics.MviEventsReporter
import io.appmetrica.analytics.MviMetricsReporter
import io.appmetrica.analytics.MviTimestamp
import lifecycle.LifecycleEvent
import metrics.GatedReporter
import metrics.Reporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MviReporterTest {

    class Recorder : MviEventsReporter {
        val calls = mutableListOf<String>()
        override fun onCreate(screen: Any, savedInstanceState: Bundle?, timestamp: MviTimestamp, startupType: MviMetricsReporter.StartupType) {
            calls += "create $startupType"
        }
        override fun onStart(screen: Any, timestamp: MviTimestamp) { calls += "start" }
        override fun onFullyDrawn(screen: Any, timestamp: MviTimestamp) { calls += "drawn" }
        override fun onKeyEvent(screen: Any, event: KeyEvent) { calls += "key ${event.keyCode}" }
        override fun onTouchEvent(context: Context?, screen: Any, event: MotionEvent) { calls += "touch ${event.action}" }
        override fun onStop(screen: Any) { calls += "stop" }
        override fun onDestroy(screen: Any) { calls += "destroy" }
    }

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

    private val recorder = Recorder()

    private fun startApp(firstRun: Boolean = false) {
        startKoin {
            modules(module {
                single { LaunchState() }
                single(createdAtStart = true) { AnalyticsService(get()) }
                single { StartupTypeDetector(get()) }
                single<Reporter> { GatedReporter(recorder, firstRun) }
            })
        }
    }

    private fun open(intent: Intent? = null): ActivityController<ScreenActivity> =
        (if (intent == null) Robolectric.buildActivity(ScreenActivity::class.java)
        else Robolectric.buildActivity(ScreenActivity::class.java, intent)).setup()

    @After
    fun tearDown() = stopKoin()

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
            recorder.calls.filter { it.startsWith("create") },
        )
    }

    @Test
    fun intentWithDataIsNotCountedAsStartup() {
        startApp()
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/game")))

        assertEquals(listOf(LifecycleEvent.PROCESS_INIT), getKoin().get<LaunchState>().events)
        assertEquals("create HOT", recorder.calls.first())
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
        assertEquals(listOf("key 4", "touch 0"), recorder.calls.filter { it.startsWith("key") || it.startsWith("touch") })
    }

    @Test
    fun nothingIsReportedOnTheFirstRun() {
        startApp(firstRun = true)
        val activity = open().get()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        assertEquals(emptyList<String>(), recorder.calls)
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
        assertEquals(1, recorder.calls.count { it == "drawn" })

        controller.pause().stop().restart().start().resume()
        draw()
        draw()
        assertEquals(2, recorder.calls.count { it == "drawn" })
    }

    private companion object {
        const val CONTAINER = 0x7f0affff
    }
}
