/*
 * Static one-line wrappers around newer Android platform calls: window status bar contrast, the
 * WebView render process client, PropertyMapper registrations for view inspection,
 * BlendModeColorFilter construction and the inspection exception. Each map method passes a fixed
 * property name and the given int to the PropertyMapper and returns the int id it assigns, which
 * the caller keeps to write that property's value later.
 */
package app.webview2;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;
import android.webkit.WebView;

import java.util.function.IntFunction;

public abstract class ViewPropertyMappers {
	public static void disableStatusBarContrast(Window window) {
		// Passing false stops the system from adding its own contrast scrim behind the status bar.
		window.setStatusBarContrastEnforced(false);
	}

	public static void clearWebViewRenderProcessClient(WebView webView) {
		// Passing null detaches any render process client, so no client receives this WebView's
		// render process callbacks.
		webView.setWebViewRenderProcessClient(null);
	}

	public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int i) {
		// Tints and tint modes are registered with mapObject, while the text sizes below go
		// through mapInt.
		return propertyMapper.mapObject("backgroundTintMode", i);
	}

	public static int mapBackgroundTint(PropertyMapper propertyMapper, int i) {
		return propertyMapper.mapObject("backgroundTint", i);
	}

	public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int i) {
		return propertyMapper.mapInt("autoSizeMaxTextSize", i);
	}

	public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int i) {
		return propertyMapper.mapInt("autoSizeMinTextSize", i);
	}

	public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int i) {
		return propertyMapper.mapInt("autoSizeStepGranularity", i);
	}

	public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int i, IntFunction intFunction) {
		// mapIntEnum also takes the IntFunction that turns each stored int into the name shown by
		// the inspector.
		return propertyMapper.mapIntEnum("autoSizeTextType", i, intFunction);
	}

	public static int mapButtonTint(PropertyMapper propertyMapper, int i) {
		return propertyMapper.mapObject("buttonTint", i);
	}

	public static int mapDrawableTintMode(PropertyMapper propertyMapper, int i) {
		return propertyMapper.mapObject("drawableTintMode", i);
	}

	public static int mapDrawableTint(PropertyMapper propertyMapper, int i) {
		return propertyMapper.mapObject("drawableTint", i);
	}

	public static BlendModeColorFilter createBlendModeColorFilter(int i, BlendMode blendMode) {
		return new BlendModeColorFilter(i, blendMode);
	}

	public static BlendModeColorFilter createGrayColorFilter(BlendMode blendMode) {
		// The colour is fixed here, so only the blend mode varies between calls.
		return new BlendModeColorFilter(-3355444, blendMode);
	}

	public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
		// Inspection companions throw this when asked to read properties before mapProperties has
		// run.
		return new InspectionCompanion.UninitializedPropertyMapException();
	}

	public static void noOp() {
	}

}
