/*
 * Turns WebView load progress into GamePageState view states. Below 100 it sets a loading state
 * with the current URL; at 100 it hands over to publishProgress, which publishes either the
 * pending error or the page content, and does so once.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {

    public final GamePageState pageState;

    public ProgressChromeClient(GamePageState gamePageState) {
        this.pageState = gamePageState;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return DefaultPoster.BITMAP;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        String url;
        // A null WebView gives a null URL, which is passed on unchanged.
        if (webView != null) {
            url = webView.getUrl();
        } else {
            url = null;
        }
        GamePageState gamePageState = this.pageState;
        // Progress below 100 that arrives after a result is finished is ignored, so it cannot
        // overwrite that result.
        if (progress < 100 && !gamePageState.finished) {
            gamePageState.state.setValue(new ViewStateLoading(progress, url));
        } else if (progress == 100) {
            gamePageState.publishProgress(progress, url);
        } else {
            gamePageState.getClass();
        }
        super.onProgressChanged(webView, progress);
    }
}
