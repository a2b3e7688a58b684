package app.webview2;

import com.vungle.warren.omsdk.WebViewObserver;

/**
 * Contract for a web view bridge that sets ad visibility, pushes property changes, passes consent
 * values, and takes an observer, a command delegate and an error handler.
 */
public interface MraidBridge {

	void setAdVisibility(boolean adVisible);

	void notifyPropertiesChange(boolean notifyReadyStateChanged);

	void setConsentStatus(boolean bool, String str, String str2, String str3, String str4);

	void setWebViewObserver(WebViewObserver viewObserver);

	void setMraidDelegate(CommandProcessor commandProcessor);

	void setErrorHandler(WebErrorHandler errorHandler);
}
