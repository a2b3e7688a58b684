/*
 * Forwards each key event, together with its screen info, to the metrics reporter unless the
 * reporter is disabled.
 */
package app.listeners

import android.view.KeyEvent
import metrics.Reporter
import metrics.ScreenInfo

class KeyEventsListener(val mviScreen: ScreenInfo, val reporter: Reporter) : OnKeyListener {

    override fun onKeyEvent(event: KeyEvent) {
        if (!reporter.isDisabled) reporter.metricsReporter.onKeyEvent(mviScreen, event)
    }
}
