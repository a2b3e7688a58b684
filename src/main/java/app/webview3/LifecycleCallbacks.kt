/*
 * Activity lifecycle callbacks whose behaviour depends on mode. Mode 1 forwards pause and resume
 * to Adjust. Mode 0 acts on the resume of any activity other than MainActivity: it wraps the
 * client of every WebView in that activity with WebViewClientDelegate. Any other mode calls
 * Adjust.onResume but not Adjust.onPause.
 */
package app.webview3

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.adjust.sdk.Adjust

import ru.yandex.games.MainActivity
import ru.yandex.games.libs.core.app.EmptyActivityLifecycleCallbacks

class LifecycleCallbacks(val mode: Int) : EmptyActivityLifecycleCallbacks() {

    override fun onActivityPaused(activity: Activity) {
        when (mode) {
            1 -> Adjust.onPause()
            else -> super.onActivityPaused(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (mode) {
            0 -> {
                // WebView.getWebViewClient exists only from API 26, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity !is MainActivity) {
                    val decorView = activity.findViewById<View>(android.R.id.content)!!
                    // Posting runs the walk after the current main-thread message, once the
                    // resumed activity's views are in place.
                    decorView.post { wrapWebViewClients(activity, decorView) }
                }
            }
            else -> Adjust.onResume()
        }
    }

    companion object {
        @JvmStatic
        fun wrapWebViewClients(activity: Activity, view: View) {
            if (view is WebView) {
                val currentClient = view.webViewClient
                view.webViewClient = WebViewClientDelegate(activity, currentClient)
            }
            if (view is ViewGroup) {
                val childCount = view.childCount
                // A WebView is itself a ViewGroup, so its children are searched as well.
                for (i in 0 until childCount) {
                    wrapWebViewClients(activity, view.getChildAt(i))
                }
            }
        }
    }
}
