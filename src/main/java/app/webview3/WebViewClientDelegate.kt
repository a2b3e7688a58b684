/*
 * Wraps an existing WebViewClient and forwards nearly every callback to it unchanged, passing
 * return values straight back, so the wrapped client keeps its behaviour. Only the
 * render-process-gone callback is handled here instead of forwarded. It removes and destroys the
 * dead view, finishes the hosting activity when the view was attached, and reports the event to
 * AppMetrica. Safe-browsing hits are forwarded only on API 27 and newer.
 */
package app.webview3

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.analytics.AppMetricaReporter

/**
 * Created once per WebView by LifecycleCallbacks.wrapWebViewClients. Its activity is the one whose
 * content tree held that view.
 */
class WebViewClientDelegate(
    val activity: Activity,
    val delegate: WebViewClient  // original client being wrapped
) : WebViewClient() {

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        delegate.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        delegate.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        delegate.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        delegate.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        delegate.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        delegate.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        delegate.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        delegate.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?
    ) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?
    ) {
        delegate.onReceivedHttpError(view, request, response)
    }

    @Suppress("DEPRECATION")
    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        delegate.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        delegate.onReceivedSslError(view, handler, error)
    }

    /**
     * Returning true tells the platform the loss was handled, so the app process is not killed.
     * The wrapped client's onRenderProcessGone is never called.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The URL is read first because the view is destroyed below.
        val url = view?.url
        // didCrash exists only from API 26; on older versions the report carries null.
        val didCrash = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) detail?.didCrash() else null

        if (view != null) {
            val parent = view.parent
            // The parent must be a ViewGroup; any other parent type makes the cast throw
            // ClassCastException.
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
            // The view is destroyed even when it had no parent, and it must not be used
            // afterwards.
            view.destroy()

            // If the WebView was attached to a parent, finish the activity
            if (parent != null) {
                // A view that had no parent is only destroyed, and the activity stays open.
                activity.finish()
            }
        }

        // Every report is tagged "ad", whatever the view showed, and didCrash and url may be null.
        AppMetricaReporter.reportEventWithParams("webview render process gone",
            mapOf(
                Pair("tag", "ad"),
                Pair("didCrash", didCrash),
                Pair("url", url)
            ))
        return true
    }

    override fun onSafeBrowsingHit(
        view: WebView?, request: WebResourceRequest?, threatType: Int, response: SafeBrowsingResponse?
    ) {
        // Below API 27 the hit is dropped without reaching the wrapped client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            delegate.onSafeBrowsingHit(view, request, threatType, response)
        }
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        delegate.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        delegate.onUnhandledKeyEvent(view, event)
    }

    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // The string and request forms of these callbacks are forwarded separately, so whichever
        // form the wrapped client overrides still runs.
        return delegate.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return delegate.shouldOverrideKeyEvent(view, event)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return delegate.shouldOverrideUrlLoading(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        delegate.onReceivedError(view, request, error)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return delegate.shouldOverrideUrlLoading(view, request)
    }
}
