// Stand-in for a WebView helper of the InMobi ad SDK (an ad service, not rebuilt here). The app's merged
// runnable app/dispatch/WebViewRunnable calls it in its kind 0, which nothing in the app posts; it does nothing.
package com.inmobi.media;

import android.webkit.WebView;

public final class S1 {
    private S1() {
    }

    public static void a(WebView webView) {
    }
}
