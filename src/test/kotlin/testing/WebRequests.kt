/*
 * Two builders of WebResourceRequest that feed a WebView client directly. webRequest gives a
 * subresource GET by default, with the headers and method chosen, and linkRequest gives a
 * main-frame GET carrying a user gesture. Neither is ever a redirect.
 */
package testing

import android.net.Uri
import android.webkit.WebResourceRequest

/** A request as the WebView hands it to its client. */
fun webRequest(url: String, headers: Map<String, String> = emptyMap(), method: String = "GET", forMainFrame: Boolean = false) =
    object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = forMainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = method
        override fun getRequestHeaders() = headers
    }

/** A tap on a link in a page: a main-frame request with the user's gesture. */
fun linkRequest(link: Uri) = object : WebResourceRequest {
    override fun getUrl() = link
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
