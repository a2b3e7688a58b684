/*
 * Picks the close event to report from the target's type, then dismisses the popup.
 */
package rateus

import android.view.View
import app.analytics.AppMetricaReporter
import ui.popup.Popup

/**
 * The close buttons of the rate-us popups: "later" on the rate-us popup (target: the controller)
 * and "cancel" on the feedback popup (target: its dependencies). The same roles stand in
 * app/dispatch/SwitchClickListener (kinds 7 and 6), a merged class outside the build.
 */
class PopupCloseListener(val target: Any, val popup: Popup) : View.OnClickListener {
    override fun onClick(v: View) {
        // A RateUsDependencies target reports a close through its FeedbackLogger. Any other target
        // reports the rate-us popup as closed with the later button.
        if (target is RateUsDependencies) {
            target.feedbackLogger.logFeedbackClosed("cancel button")
        } else {
            AppMetricaReporter.reportEventWithParams("rate us closed", mapOf("method" to "later button"))
        }
        // Dismissal follows either report, so both buttons always close the popup.
        popup.dismiss()
    }
}
