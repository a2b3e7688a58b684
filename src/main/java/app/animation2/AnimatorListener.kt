/*
 * Dispatches animator callbacks by an integer kind code: each instance wraps one target, and each
 * handled callback casts that target to the type its kind expects, then resets, clears or advances
 * that target's state. Callbacks that a kind does not handle fall back to the adapter's empty
 * methods. A kind that does not match the target's real type fails with a cast exception at its
 * first handled callback.
 */
package app.animation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.floatingactionbutton.y_2
import com.google.android.material.internal.C_2
import com.google.android.material.progressindicator.i
import com.google.android.material.search.SearchBar
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.h
import com.google.android.material.transformation.ExpandableTransformationBehavior

class AnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    /**
     * The view-only form uses kind 9, which on end resets the view's vertical translation and
     * removes its clip bounds.
     */
    constructor(view: View) : this(view, 9)

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            4 -> (target as y_2).c()
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                (target as ViewTranslator).let {
                    it.view.translationY = 0f
                    it.setOffset(0f)
                }
            }
            1 -> (target as SearchBar?)?.setVisibility(View.VISIBLE)
            2 -> (target as ExpandableTransformationBehavior).currentAnimation = null
            3 -> (target as HideBottomViewOnScrollBehavior).currentAnimator = null
            4 -> (target as y_2).e()
            5 -> {
                (target as C_2).let {
                    // Clears the stored animator only when it is the one that just ended, so a
                    // newer animator stored after this one started is kept.
                    if (it.b === animation) {
                        it.b = null
                    }
                }
            }
            7 -> {
                (target as SideSheetBehavior).let {
                    it.setStateInternal(5)
                    // The layout request is skipped when the reference is unset or no longer holds
                    // a view.
                    if (it.viewRef != null && it.viewRef.get() != null) {
                        (it.viewRef.get() as View).requestLayout()
                    }
                }
            }
            8 -> {
                (target as h).let {
                    it.q()
                    it.r.start()
                }
            }
            9 -> {
                (target as View).let {
                    it.translationY = 0f
                    ViewCompat.setClipBounds(it, null)
                }
            }
            // Runs the swipe-out callback only when one is set.
            10 -> {
                (target as com.yandex.div.core.view2.divs.widgets.y_2).swipeOutCallback?.invoke()
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            6 -> {
                super.onAnimationRepeat(animation)
                (target as i).let {
                    // Advances the index by four, wrapping at the size of it.f.c; for example,
                    // with size 12 and g = 8 the next value is 0.
                    it.g = (it.g + 4) % it.f.c.size
                }
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            4 -> (target as y_2).onAnimationStart(animation)
            else -> super.onAnimationStart(animation)
        }
    }
}
