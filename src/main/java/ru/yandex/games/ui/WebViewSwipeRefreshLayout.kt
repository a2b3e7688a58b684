/*
 * Swipe-to-refresh wrapper that starts a refresh only when the web view in its first ViewGroup
 * child is at the top and the page reports no open popup. It also abandons a gesture once it
 * drifts sideways past the touch slop. The popup state is asked of the page's JavaScript on each
 * ACTION_DOWN and arrives asynchronously, so canChildScrollUp uses whatever answer has come in so
 * far.
 */
package ru.yandex.games.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.absoluteValue

class WebViewSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    /**
     * first throws if no ViewGroup child exists; the container is cached, but the WebView is
     * looked up on every read.
     */
    private val container by lazy { children.first { it is ViewGroup } as ViewGroup }
    private val webView: WebView?
        get() = container.children.firstOrNull() as? WebView

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var prevX = 0f
    private var declined = false
    private var isPopupShowing = false

    private fun isPopupShowing(webView: WebView, callback: (Boolean) -> Unit) {
        // The callback gets the JSON-encoded result, so only a boolean true from the page counts
        // as a popup.
        webView.evaluateJavascript("window.yandex.app.isPopupShowing()") { callback(it.equals("true", ignoreCase = true)) }

    }

    override fun canChildScrollUp(): Boolean {
        // With no WebView this reports scrollable, so a refresh never starts.
        return this.webView?.let { it.canScrollVertically(-1) || isPopupShowing } ?: true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = MotionEvent.obtain(event).x
                declined = false
                // Cleared until the page answers for this gesture.
                isPopupShowing = false
                webView?.let { isPopupShowing(it) { showing -> isPopupShowing = showing } }
                super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = (event.x - prevX).absoluteValue

                // With a slop of 24 px, a 30 px sideways move sets declined, and every later move
                // returns false until the next ACTION_DOWN.
                if (declined || xDiff > touchSlop) {
                    declined = true
                    return false
                }

                super.onInterceptTouchEvent(event)
            }
            else -> super.onInterceptTouchEvent(event)
        }
    }
}
