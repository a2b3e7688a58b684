/*
 * A full-width, content-height PopupWindow over the activity's decor view, with callbacks for show
 * and dismiss.
 */
package popupview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup over the activity's window showing [view]; [onShow] runs once it is shown, [onDismiss]
 * once it is gone.
 */
class SuggestPopup(
    private val activity: Activity,
    view: View,
    private val onShow: () -> Unit,
    onDismiss: () -> Unit,
) : PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        setOnDismissListener { onDismiss() }
    }

    fun show(gravity: Int) {
        // Offsets 0,0 place the popup at the gravity's edge, so Gravity.BOTTOM puts it at the
        // window's bottom. onShow runs right after, in the same call.
        showAtLocation(activity.window.decorView, gravity, 0, 0)
        onShow()
    }
}
