package app.webview2;

/**
 * Receives an orientation as an int for the implementer to apply.
 */
public interface OrientationHandler {
	void setOrientation(int orientation);
}
