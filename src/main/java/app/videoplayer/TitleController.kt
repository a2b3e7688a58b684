/*
 * Drives a three-step title sequence shown with video playback. The constructor builds the steps
 * from string resources, creates the step callbacks and registers itself with the holder and the
 * player host. switchTitle cross-fades the holder's title: a 250 ms fade-out, then the text swap
 * and callback in TitleSwitchListener, then a 250 ms fade-in. Both animators are also stored as
 * weak references in the holder's headers list.
 */
package app.videoplayer

import android.animation.ValueAnimator
import android.content.res.Resources
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import holders.ControllerRef
import playback.PlayerHost
import java.lang.ref.WeakReference

class TitleController(
    val holder: TitleHost,
    val host: PlayerHost,
    resources: Resources,
    val reporter: Reporter,
    val titleView: () -> Unit,
) {

    var animating: Boolean = false
    val steps: List<Step>
    var step: Int = 0
    var stepCallbacks: StepCallbacks

    init {
        val appName = resources.getString(2132017566)
        // The first title is a formatted string with the app name put into it.
        val text1 = resources.getString(2132017772, appName)
        val text2 = resources.getString(2132017773)
        val text3 = resources.getString(2132017774)
        val arr = arrayOf(
            Step(text1, 0),
            Step(text2, 2500),
            Step(text3, 7000),
        )
        this.steps = arr.asList()
        // host.titleController is set only at the end of init, after stepCallbacks exists, because
        // MediaPlayerWrapper reads stepCallbacks through that reference.
        val titleControllerRef = ControllerRef(this)
        this.stepCallbacks = StepCallbacks(this, 0)
        // The holder's onReady runs the titleView lambda passed to the constructor.
        this.holder.onReady = { titleView() }
        this.host.titleController = titleControllerRef
    }

    /** Shows the first title (the video's start moves the others on). */
    fun onCreate() {
        holder.titleView.text = steps[0].text
    }

    /**
     * index must be 0..2, or steps[index] throws IndexOutOfBoundsException.
     */
    fun switchTitle(index: Int, callback: () -> Unit) {
        val text = this.steps[index].text
        val headers = this.holder.headers
        val hidden = ValueAnimator()
        // The weak references keep the list from holding the animators alive.
        headers.values.add(WeakReference(hidden))
        hidden.setFloatValues(1f, 0f)
        hidden.setInterpolator(FastOutSlowInInterpolator())
        hidden.setDuration(250L)
        hidden.addUpdateListener(AlphaUpdateListener(this.holder, 0))
        val shown = ValueAnimator()
        headers.values.add(WeakReference(shown))
        shown.setFloatValues(0f, 1f)
        shown.setInterpolator(FastOutSlowInInterpolator())
        shown.setDuration(250L)
        shown.addUpdateListener(AlphaUpdateListener(this.holder, 1))
        // This resets the title to full alpha only if the fade-in is cancelled.
        shown.addListener(AnimatorEndListener(this.holder, 0))
        // The fade-in is not started here; TitleSwitchListener starts it once the fade-out ends.
        hidden.addListener(TitleSwitchListener(this.holder, text, callback, shown))
        hidden.start()
    }
}
