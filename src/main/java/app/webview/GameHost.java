package app.webview;

import android.net.Uri;

public interface GameHost {
    /**
     * Receives a Uri passed in by the caller.
     */
    void onUriDetected(Uri uri);

    void openUrl(String str);

    /**
     * Decides from the Uri whether loading is taken over.
     */
    boolean shouldOverride(Uri uri);
}
