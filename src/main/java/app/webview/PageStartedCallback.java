/*
 * Keeps a GameWebViewClient and a URL so that, when a WebView evaluation result arrives, the
 * client's host is told that URL was loaded.
 */
package app.webview;

import android.webkit.ValueCallback;

// Opens the stored URL once the script evaluation reports back.
public final class PageStartedCallback implements ValueCallback<String> {

    public final GameWebViewClient gameWebViewClient;

    public final String url;

    public PageStartedCallback(GameWebViewClient gameWebViewClient, String str) {
        this.gameWebViewClient = gameWebViewClient;
        this.url = str;
    }

    @Override
    public final void onReceiveValue(String value) {
        String str = value;
        // The host gets the URL captured at construction, whatever the evaluation returned.
        this.gameWebViewClient.host.onUrlLoaded(this.url);
    }
}
