package testing

import android.net.Uri
import android.webkit.WebResourceRequest

/** A request as the WebView hands it to its client. */
fun webRequest(url: String, headers: Map<String, String> = emptyMap(), method: String = "GET") =
    object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = method
        override fun getRequestHeaders() = headers
    }
