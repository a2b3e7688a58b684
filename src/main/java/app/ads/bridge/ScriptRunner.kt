/*
 * Lets any thread run a script in the page; the result callback is null, so the script's value is
 * discarded.
 */
package app.ads.bridge

import android.webkit.WebView

/**
 * Runs the ad kit's scripts in the page: posted to the WebView, which evaluates them on its own
 * thread (the script-posting kind 5 of app/callbacks/FragmentCallback, lifted here).
 */
class ScriptRunner(val webView: WebView) : (String) -> Unit {
    override fun invoke(script: String) {
        webView.post { webView.evaluateJavascript(script, null) }
    }
}
