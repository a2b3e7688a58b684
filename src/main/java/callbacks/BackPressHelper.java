/*
 * Registers a back-invoked callback on the given dispatcher at PRIORITY_DEFAULT.
 */
package callbacks;

import android.window.OnBackInvokedDispatcher;

import android.window.OnBackInvokedCallback;

/**
 * Registers back-invoked callbacks with the default priority.
 */
public abstract class BackPressHelper
{
	public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback backCallback)
	{
		// The OnBackInvokedDispatcher API exists only from API 33, so callers must make that check
		// before calling.
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
	}
}
