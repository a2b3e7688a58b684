/*
 * Lets a web view client report navigations and loaded URLs and ask whether to override a URL.
 */
package app.webview;

import android.net.Uri;

public interface GameHost {
    void onNavigated(Uri uri);

    void onUrlLoaded(String str);

    boolean shouldOverrideUrl(Uri uri);
}
