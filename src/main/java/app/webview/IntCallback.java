/*
 * Receives a WebView ValueCallback result and branches on a kind code fixed at construction; only
 * kind 0 has a case of its own.
 */
package app.webview;

import android.webkit.ValueCallback;

public final class IntCallback implements ValueCallback {

    public final int kind;

    public IntCallback(int kind) {
        this.kind = kind;
    }

    // The evaluation result is ignored; kind 0 only touches GameWebViewClient's static state.
    @Override
    public final void onReceiveValue(Object value) {
        int kind = this.kind;
        // A result that is not a String throws ClassCastException here.
        String str = (String) value;
        switch (kind) {
            case 0: {
                int flags = GameWebViewClient.DEFAULT_FLAGS;
                return;
            }
            default:
                return;
        }
    }
}
