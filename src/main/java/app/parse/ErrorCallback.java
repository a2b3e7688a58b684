/*
 * Receives exceptions through onError; ParseContext hands one out from getErrorHandler.
 */
package app.parse;

import com.google.android.material.internal.j;

public interface ErrorCallback {

    // Shared default instance.
    j DEFAULT = new j(16);

    void onError(Exception error);
}
