/*
 * Passes each motion event, along with the possibly null context and the screen info, to the
 * metrics reporter unless the reporter is disabled.
 */
package app.listeners

import android.content.Context
import android.view.MotionEvent
import metrics.Reporter
import metrics.ScreenInfo

class TouchEventsListener(
     val context: Context?, val mviScreen : ScreenInfo, val reporter: Reporter
) : OnTouchListener {

    override fun onMotionEvent(event: MotionEvent) {
        if (!reporter.isDisabled) reporter.metricsReporter.onTouchEvent(context, mviScreen, event)
    }
}
