/*
 * Translates fragment lifecycle steps into calls on the metrics reporter: create (with a startup
 * type taken from tracked lifecycle events), start, stop, destroy and fully drawn. Each call is
 * made only while the reporter is not disabled. Between onStart and onStop, new touch and key
 * listeners are registered on the host activity. Two flags record whether the screen was fully
 * drawn and whether it is stopped but still has its view. They are saved to the bundle, so that
 * the first draw after a restart can report fully drawn again.
 */
package ru.yandex.games.features.reporting.mvi

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.listeners.KeyEventSource
import app.listeners.KeyEventsListener
import app.listeners.TouchEventSource
import app.listeners.TouchEventsListener
import app.listeners.ViewDrawListener
import io.appmetrica.analytics.MviMetricsReporter
import io.appmetrica.analytics.MviTimestamp
import lifecycle.LifecycleEvent
import metrics.GatedReporter
import metrics.Reporter
import metrics.ScreenInfo
import app.startup.StartupTypeDetector
import org.koin.android.ext.android.inject
import ru.yandex.games.libs.core.app.KoinFragment

private const val IS_FULLY_DRAWN_STATE_BUNDLE_KEY = "IS_FULLY_DRAWN_STATE_BUNDLE_KEY"
private const val IS_STOPPED_BUT_NOT_DESTROYED_STATE_BUNDLE_KEY =
    "IS_STOPPED_BUT_NOT_DESTROYED_STATE_BUNDLE_KEY"

abstract class MviReporterFragment(@LayoutRes layout: Int = 0) : KoinFragment(layout) {

    val reporter: Reporter by inject()
    private val startupTypeDetector: StartupTypeDetector by inject()

    /**
     * These are assigned in onStart and read in onStop, so onStop depends on an earlier onStart.
     */
    private lateinit var touchEventsListener: TouchEventsListener
    private lateinit var keyEventsListener: KeyEventsListener
    @JvmField
    val mviScreen = ScreenInfo(this)
    private var isFullyDrawn = false
    private var isStoppedButNotDestroyed = false

    /**
     * Reports only when the screen was fully drawn before a stop, and its view has not been
     * destroyed since. Clearing the stopped flag means later draws in the same start do not report
     * again.
     */
    fun reportFullyDrawnIfNeeded() {
        if (isStoppedButNotDestroyed && isFullyDrawn) {
            reportFullyDrawn()
            isStoppedButNotDestroyed = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Cold start saw the process init, warm start only the activity creation.
        val events = startupTypeDetector.tracker.events
        // Worked cases: events {PROCESS_INIT, ACTIVITY_ON_CREATE} give COLD. Events
        // {ACTIVITY_ON_CREATE, ACTIVITY_ON_START} give WARM. Any set without ACTIVITY_ON_CREATE
        // gives HOT, even if PROCESS_INIT is in it.
        val startupType = when {
            events.containsAll(
                listOf(
                    LifecycleEvent.PROCESS_INIT,
                    LifecycleEvent.ACTIVITY_ON_CREATE
                )
            ) -> MviMetricsReporter.StartupType.COLD

            events.containsAll(
                listOf(
                    LifecycleEvent.ACTIVITY_ON_CREATE
                )
            ) -> MviMetricsReporter.StartupType.WARM

            else -> MviMetricsReporter.StartupType.HOT
        }

        // Both flags start false for every new view. onViewStateRestored runs later and can
        // overwrite them from the saved bundle.
        isStoppedButNotDestroyed = false
        isFullyDrawn = false
        val screen = mviScreen
        val timestamp = MviTimestamp.now()
        (reporter as GatedReporter).let {
            if (!it.isDisabled) {
                it.metricsReporter.onCreate(screen, savedInstanceState, timestamp, startupType)
                Log.d(
                    "MVI-REPORTER",
                    "onCreate called for ${screen.name} with startupType is $startupType"
                )
            }
        }
        return view
    }

    /**
     * Clearing the flags means a destroyed view never triggers a fully-drawn report on a later
     * draw.
     */
    override fun onDestroyView() {
        isStoppedButNotDestroyed = false
        isFullyDrawn = false
        val screen = mviScreen
        (reporter as GatedReporter).let {
            if (!it.isDisabled) {
                it.metricsReporter.onDestroy(screen)
                Log.d("MVI-REPORTER", "onDestroyed called for ${screen.name}")
            }
        }
        super.onDestroyView()
    }

    /**
     * Both flags are saved so that a recreated fragment resumes the same re-report decision.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(IS_FULLY_DRAWN_STATE_BUNDLE_KEY, isFullyDrawn)
        outState.putBoolean(
            IS_STOPPED_BUT_NOT_DESTROYED_STATE_BUNDLE_KEY,
            isStoppedButNotDestroyed
        )
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val scrn = mviScreen
        val timestamp = MviTimestamp.now()
        (reporter as GatedReporter).let {
            if (!it.isDisabled) {
                it.metricsReporter.onStart(scrn, timestamp)
                Log.d("MVI-REPORTER", "onStart called for ${scrn.screenClass.simpleName}")
            }
        }

        val context = requireContext()
        // New listener instances are created on every start. They are registered only if the
        // activity implements the matching source interface.
        touchEventsListener = TouchEventsListener(context, scrn, reporter)
        keyEventsListener = KeyEventsListener(scrn, reporter)
        (activity as? TouchEventSource)?.addOnTouchListener(touchEventsListener)
        (activity as? KeyEventSource)?.addOnKeyListener(keyEventsListener)

        // The first draw after a restart reports again a screen that was fully drawn before its
        // stop; the subclass reports the first time. Without a layout nothing is reported here.
        view?.let { view ->
            val viewTreeCallback = { reportFullyDrawnIfNeeded() }
            // The same object is registered both as a draw listener and as an attach-state
            // listener of the view.
            val viewTreeObserver = ViewDrawListener(view, viewTreeCallback)
            view.viewTreeObserver.addOnDrawListener(viewTreeObserver)
            view.addOnAttachStateChangeListener(viewTreeObserver)
        }
    }

    override fun onStop() {
        super.onStop()
        val scrn = mviScreen
        (reporter as GatedReporter).let {
            if (!it.isDisabled) {
                it.metricsReporter.onStop(scrn)
                Log.d("MVI-REPORTER", "onStop called for ${scrn.name}")
            }
        }
        // This is set after the stop report. reportFullyDrawnIfNeeded reads it on the next draw
        // after a restart.
        isStoppedButNotDestroyed = true
        // These are the same instances added in onStart, so exactly those listeners are removed.
        val touchListener = touchEventsListener
        (activity as? TouchEventSource)?.removeOnTouchListener(touchListener)
        val keyListener = keyEventsListener
        (activity as? KeyEventSource)?.removeOnKeyListener(keyListener)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // A null bundle gives false for both flags.
        isFullyDrawn = savedInstanceState?.getBoolean(IS_FULLY_DRAWN_STATE_BUNDLE_KEY) ?: false
        isStoppedButNotDestroyed =
            savedInstanceState?.getBoolean(IS_STOPPED_BUT_NOT_DESTROYED_STATE_BUNDLE_KEY) ?: false
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * The flag is set even when the reporter is disabled. Whether a fully-drawn report is repeated
     * after a restart therefore depends only on this flag.
     */
    fun reportFullyDrawn() {
        isFullyDrawn = true
        val scrn = mviScreen
        val timestamp = MviTimestamp.now()
        (reporter as GatedReporter).let {
            if (!it.isDisabled) {
                it.metricsReporter.onFullyDrawn(scrn, timestamp)
                Log.d("MVI-REPORTER", "onFullyDrawn called for ${scrn.name}")
            }
        }
    }
}
