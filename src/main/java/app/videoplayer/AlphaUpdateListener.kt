/*
 * Copies each frame's animated float onto the holder's title view as its alpha, so a float
 * ValueAnimator fades the title.
 */
package app.videoplayer

import android.animation.ValueAnimator

class AlphaUpdateListener(
    val holder: TitleHost,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        this.holder.titleView.setAlpha(alpha)
    }
}
