/*
 * Wraps a title-less Dialog around the content view and routes its cancel and show events to the
 * given callbacks.
 */
package ui.popup

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window

/**
 * A popup over the activity: [contentView] in a dialog that [show] places by its gravity. [onCancel]
 * runs when the user closes it with a tap outside or Back (while [cancelable]), [onShow] once it is
 * shown. [onBack], when set, runs after [dismiss]: the popup that comes next.
 */
open class Popup(
    val activity: Activity,
    val contentView: View,
    onCancel: () -> Any?,
    onShow: () -> Any?
) {
    val dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        setCanceledOnTouchOutside(true)
        setOnCancelListener { onCancel() }
        setOnShowListener { onShow() }
    }

    /**
     * Starts true, the Dialog's default; setting false blocks Back and outside taps alike.
     */
    var cancelable: Boolean = true
        set(value) {
            field = value
            dialog.setCancelable(value)
        }

    var onBack: (() -> Unit)? = null

    fun show(gravity: Int) {
        // With no window the gravity is skipped and the dialog still shows.
        dialog.window?.setGravity(gravity)
        dialog.show()
    }

    /**
     * Only this path runs onBack; a cancel by an outside tap or Back runs onCancel instead.
     */
    fun dismiss() {
        dialog.dismiss()
        onBack?.invoke()
    }
}
