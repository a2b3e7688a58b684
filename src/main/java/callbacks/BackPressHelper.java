package callbacks;

import android.window.OnBackInvokedDispatcher;

import navigation.BackCallback;

/**
 * Registers back-invoked callbacks with the default priority.
 */
public abstract class BackPressHelper
{
	/**
	 * OnBackInvokedDispatcher exists only from API 33, so callers must be on that level or above.
	 */
	public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback backCallback)
	{
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
	}
}
