/*
 * Keeps a SharedPreferences instance given at construction in a public final field.
 */
package push;

import android.content.SharedPreferences;

public final class NotificationPermissionChecker {
	public final SharedPreferences prefs;

	public NotificationPermissionChecker(SharedPreferences prefs) {
		super();
		this.prefs = prefs;
	}
}
