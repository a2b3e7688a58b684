/*
 * Handles the middle of a title cross-fade. When the fade-out ends, it sets the new text, runs the
 * callback and starts the fade-in. If the fade-out is cancelled, it shows the new text at full
 * opacity and runs the callback, but never starts the fade-in.
 */
package app.videoplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.animation.AnimatorListenerAdapter

class TitleSwitchListener(
    val holder: TitleHost,
    val title: String,
    val callback: () -> Unit,
    val nextAnimator: ValueAnimator,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        holder.titleView.setText(title)
        holder.titleView.setAlpha(1f)
        callback.invoke()
    }

    override fun onAnimationEnd(animator: Animator) {
        holder.titleView.setText(title)
        callback.invoke()
        nextAnimator.start()
    }
}
