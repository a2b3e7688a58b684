package rateus

import android.view.View
import com.yandex.div.core.view2.f
import div.actions.ClickActionWrapper
import div.binding.FocusBinder
import div.model.TabContent
import app.videoplayer.ViewComponentHolder
import ui.common.bindFocusTracker

/**
 * The fields are untyped, and kind selects how onClick casts them. (Its kind 0, the rate-us
 * rating click, is now rateus/RatingClickListener; its kind 1, the offline games' download button,
 * is app/offline/DownloadClickListener.)
 */
class MultiActionListener(
    val source: Any,
    val owner: Any,
    val key: Any,
    val payload: Any,
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // the kinds left bind a focused div action
        when (kind) {
            else -> {
                val context = source as f
                val binder = owner as FocusBinder
                val targetView = key as View
                val holder = target as ViewComponentHolder
                // The view is focus-tracked and focused before the tab action runs and the click
                // is forwarded to targetView.
                bindFocusTracker(view, context.a.inputFocusTracker)
                view.requestFocus()
                binder.actionHandler.handle(payload as TabContent, context.b)
                ClickActionWrapper(holder, 7).onClick(targetView)
            }
        }
    }
}
