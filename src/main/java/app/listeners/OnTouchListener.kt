/*
 * It has a single method, so a lambda can serve as the touch observer.
 */
package app.listeners

import android.view.MotionEvent

/** Observes the touch events an activity dispatches. */
fun interface OnTouchListener {
    fun onMotionEvent(event: MotionEvent)
}
