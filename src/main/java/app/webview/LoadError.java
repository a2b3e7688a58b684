/*
 * A ViewState that holds one URL; GamePageState publishes it as its error state.
 */
package app.webview;

public final class LoadError extends ViewState {

    public final String url;

    public LoadError(String str) {
        this.url = str;
    }
}
