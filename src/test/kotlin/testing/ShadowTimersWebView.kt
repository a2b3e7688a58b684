/*
 * A WebView shadow whose pauseTimers and resumeTimers only flip timersPaused, so a test can read
 * through the shadow whether the page's timers were last paused or resumed.
 */
package testing

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView, which also keeps whether its page's timers are paused (robolectric.properties). */
@Implements(WebView::class)
class ShadowTimersWebView : ShadowWebView() {
    var timersPaused = false

    @Implementation
    protected fun pauseTimers() {
        timersPaused = true
    }

    @Implementation
    protected fun resumeTimers() {
        timersPaused = false
    }
}
