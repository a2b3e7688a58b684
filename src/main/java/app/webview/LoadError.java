package app.webview;

/**
 * Published as the view state when loading ends with an error.
 */
public final class LoadError extends ViewState {

    public final String message;

    public LoadError(String str) {
        this.message = str;
    }
}
