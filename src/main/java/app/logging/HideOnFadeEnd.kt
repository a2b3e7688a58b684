/*
 * Both callbacks set the view to GONE. A cancelled animator also reports its end, so the view is
 * set GONE twice, and a fade cut short still leaves the view hidden rather than half transparent.
 */
package app.logging

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hides a view once its fade ends or is cancelled: kind 2 of app/videoplayer/AnimatorEndListener, lifted
 * here while that merged class (its other kinds are the welcome screen's and the catalog's) is out of the build.
 */
class HideOnFadeEnd(val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animator: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationEnd(animator: Animator) {
        view.visibility = View.GONE
    }
}
