/*
 * Reacts to an animation ending or being cancelled by restoring or hiding a view, chosen by kind.
 * Kind 0 resets the title to full opacity only on cancel. Kinds 1 and 2 hide the shimmer view or a
 * ViewGroup on either outcome. Kind 3 hides a plain View only on end.
 */
package app.videoplayer

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.animation.AnimatorListenerAdapter
import catalog.CatalogViewBinder

class AnimatorEndListener(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            0 -> {
                (target as TitleHost).titleView.setAlpha(1f)
            }
            1 -> {
                (target as CatalogViewBinder).bind.shimmerLoading.setVisibility(View.GONE)
            }
            2 -> {
                (target as ViewGroup).setVisibility(View.GONE)
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                // AnimatorListenerAdapter's default does nothing, so a normal end changes nothing
                // for kind 0.
                super.onAnimationEnd(animator)
            }
            1 -> {
                (target as CatalogViewBinder).bind.shimmerLoading.setVisibility(View.GONE)
            }
            2 -> {
                (target as ViewGroup).setVisibility(View.GONE)
            }
            3 -> {
                (target as View).setVisibility(View.GONE)
            }
        }
    }
}
