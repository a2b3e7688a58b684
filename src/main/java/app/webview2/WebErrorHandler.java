/*
 * Callbacks for web view failures: an error with a string and a flag, an unresponsive render
 * process, and a gone render process, which returns a boolean.
 */
package app.webview2;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;

public interface WebErrorHandler {
	void onReceivedError(String str, boolean b);

	void onRenderProcessUnresponsive(WebView webView, WebViewRenderProcess webViewRenderProcess);

	boolean onWebRenderingProcessGone(WebView webView, Boolean bool);
}
