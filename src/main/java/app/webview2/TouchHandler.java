package app.webview2;

import android.view.MotionEvent;

/**
 * Takes each MotionEvent and returns a boolean from handling it.
 */
public interface TouchHandler {
	boolean onTouch(MotionEvent event);
}
