/*
 * Reports the feedback popup's events through the dependencies' FeedbackLogger, with kind choosing
 * the event.
 */
package rateus

/** The feedback popup's own events: kind 0 closed by a tap outside it or Back, other kinds shown. */
class RateUsDimAction(val dependencies: RateUsDependencies, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 0 counts as a miss-click close; any other value logs the popup as shown.
        when (kind) {
            0 -> dependencies.feedbackLogger.logFeedbackClosed("missclick")
            else -> dependencies.feedbackLogger.logFeedbackShown()
        }
    }
}
