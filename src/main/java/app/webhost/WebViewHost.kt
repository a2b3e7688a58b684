/*
 * Implementers supply only getCatalogWebView. getWebView defaults to it, so both names return the
 * same view.
 */
package app.webhost

import android.webkit.WebView

/** Holds the one catalog WebView that the catalog screen shows. */
interface WebViewHost {
    fun getCatalogWebView(): WebView

    /** The same view, under the name the catalog screen asks for it by. */
    fun getWebView(): WebView = getCatalogWebView()
}
