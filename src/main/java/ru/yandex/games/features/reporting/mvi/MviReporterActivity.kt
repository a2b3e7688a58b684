/*
 * Forwards every key and touch event to the listeners registered through the source interfaces,
 * then passes it on to normal dispatch. It also reports the create, start and stop lifecycle steps
 * to the injected collector, but skips them while the intent carries data. Listeners are kept in
 * two separate holders for key and touch events.
 */
package ru.yandex.games.features.reporting.mvi

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import app.listeners.KeyEventListeners
import app.listeners.KeyEventSource
import app.listeners.OnKeyListener
import app.listeners.OnTouchListener
import app.listeners.TouchEventListeners
import app.listeners.TouchEventSource
import app.mvi.LifecycleEventReporter as EventsCollector
import lifecycle.LifecycleEvent
import org.koin.android.ext.android.inject
import ru.yandex.games.libs.core.app.KoinActivity

abstract class MviReporterActivity : KoinActivity(), TouchEventSource, KeyEventSource {

    private val mviTouchEventListener = TouchEventListeners()
    private val mviKeyEventListener = KeyEventListeners()
    private val eventsCollector: EventsCollector by inject()

    // Activities opened from a deeplink are not counted as app startups.
    private fun isDeeplinkIntent(): Boolean {
        return intent.data != null
    }

    override fun addOnKeyListener(listener: OnKeyListener) {
        mviKeyEventListener.addOnKeyListener(listener)
    }

    override fun addOnTouchListener(listener: OnTouchListener) {
        mviTouchEventListener.addOnTouchListener(listener)
    }

    /**
     * Each listener sees the event before super handles it. The listeners' own handling never
     * changes the Boolean returned here.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        mviKeyEventListener.listeners.forEach { it.onKeyEvent(event) }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        mviTouchEventListener.listeners.forEach { it.onMotionEvent(event) }
        return super.dispatchTouchEvent(event)
    }

    /**
     * The event is recorded before super.onCreate. So it comes ahead of anything the platform
     * onCreate does, and ahead of any subclass code placed after its super call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isDeeplinkIntent()) {
            eventsCollector.onLifecycleEvent(LifecycleEvent.ACTIVITY_ON_CREATE)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        if (!isDeeplinkIntent()) {
            eventsCollector.onLifecycleEvent(LifecycleEvent.ACTIVITY_ON_START)
        }
        super.onStart()
    }


    /**
     * Unlike create and start, the stop event is reported only after super.onStop has finished.
     */
    override fun onStop() {
        super.onStop()
        if (!isDeeplinkIntent()) {
            eventsCollector.onLifecycleEvent(LifecycleEvent.ACTIVITY_ON_STOP)
        }
    }

    override fun removeOnKeyListener(listener: OnKeyListener) {
        mviKeyEventListener.removeOnKeyListener(listener)
    }

    override fun removeOnTouchListener(listener: OnTouchListener) {
        mviTouchEventListener.removeOnTouchListener(listener)
    }
}
