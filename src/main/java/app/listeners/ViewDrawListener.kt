/*
 * Runs a callback on the first draw of a view, then unregisters itself both as a draw listener and
 * as an attach-state listener.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import drawing.ViewCallback

class ViewDrawListener(

    val view: View,

    val callback: ViewCallback

) : ViewTreeObserver.OnDrawListener, View.OnAttachStateChangeListener {

    /**
     * Refreshed on attach, because a view can get a new tree observer once it joins a window.
     */
    var observer: ViewTreeObserver = view.viewTreeObserver

    val removeDrawListener: (ViewTreeObserver, ViewDrawListener) -> Unit = { o, l -> o.removeOnDrawListener(l) }

    var pending = true

    fun releaseListener() {

        // A dead observer cannot take removals, so the view's current observer is used instead.
        if (observer.isAlive) removeDrawListener.invoke(observer, this)

        else removeDrawListener.invoke(view.viewTreeObserver, this)

        view.removeOnAttachStateChangeListener(this)

    }

    override fun onDraw() {

        // The flag stops a repeat call when more draws happen before the posted release runs.
        if (pending) {

            pending = false

            callback.invoke()

        }

        // Release after the current draw pass.
        Handler(Looper.getMainLooper()).post { releaseListener() }

    }

    override fun onViewAttachedToWindow(v: View) {

        observer = v.viewTreeObserver

    }

    override fun onViewDetachedFromWindow(v: View) {

        releaseListener()

    }

}
