/*
 * It has a single method, so a lambda can serve as the key observer.
 */
package app.listeners

import android.view.KeyEvent

/** Observes the key events an activity dispatches. */
fun interface OnKeyListener {
    fun onKeyEvent(event: KeyEvent)
}
