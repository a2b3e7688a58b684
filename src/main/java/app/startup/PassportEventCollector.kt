/*
 * A value is ignored unless it equals the AuthChanged object. Then the view tree is searched for
 * WebViews to reload.
 */
package app.startup

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.session.AuthChanged
import kotlinx.coroutines.flow.FlowCollector

/**
 * The passport's events as the activity's root [view] takes them: when the account changed from
 * outside the app, the pages under the view are reloaded to show it.
 */
class PassportEventCollector(private val view: View, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value == AuthChanged) {
            reloadPages(view)
        }
    }

    /**
     * The walk is depth first. A WebView is reloaded and not searched further, and views that are
     * not groups are skipped.
     */
    private fun reloadPages(view: View) {
        if (view is WebView) {
            view.reload()
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) reloadPages(view.getChildAt(i))
        }
    }
}
