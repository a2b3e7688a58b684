/*
 * Asks WebSettings for the default User-Agent on each call, without creating a WebView.
 */
package useragent

import android.content.Context
import android.webkit.WebSettings

/** The WebView's own User-Agent, so backend requests look like the pages' own requests. */
class WebViewUserAgentSource(private val context: Context) : UserAgentSource {
    override fun userAgent(): String = WebSettings.getDefaultUserAgent(context)
}
