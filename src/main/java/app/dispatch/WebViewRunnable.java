/*
 * Defers work on a WebView. Case 0 hands the view to S1.a; every other type runs a script in the
 * page.
 */
package app.dispatch;

import android.webkit.WebView;

import com.inmobi.media.S1;

import app.webview.IntCallback;

public final class WebViewRunnable implements Runnable {

	public final int type;
	public final WebView webView;

	public WebViewRunnable(WebView webView, int type) {
		this.type = type;
		this.webView = webView;
	}

	@Override
	public void run() {
        switch (this.type) {
            case 0:
                S1.a(this.webView);
                break;
            default:
                // Android requires evaluateJavascript on the WebView's UI thread, so this runnable
                // must run there; the script calls removeBanned on the page's window object, and
                // IntCallback(0) receives its result.
                WebView webView = this.webView;
                String script = "window.yandex.app.removeBanned()";
                webView.evaluateJavascript(script, new IntCallback(0));
                break;
        }
	}
}
