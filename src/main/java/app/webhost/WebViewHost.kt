package app.webhost

import android.webkit.WebView

/** Holds the one catalog WebView that the catalog screen shows. */
interface WebViewHost {
    fun getCatalogWebView(): WebView
}
