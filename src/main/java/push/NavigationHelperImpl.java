package push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the app's launch activity with the route in the intent's data and the parameters as its
 * extras (and in the data, so that each set of parameters keeps its own pending intent).
 */
public final class NavigationHelperImpl implements notifications.NavigationHelper {
	public NavigationHelperImpl() {
		super();
	}

	@Override
	public PendingIntent getActivityPendingIntent(Context context, String tag, Bundle paramsBundle) {
		String packageName = context.getPackageName();
		Uri.Builder data = new Uri.Builder().scheme(packageName).authority(tag + ".authority");
		for (String key : paramsBundle.keySet()) {
			Object value = paramsBundle.get(key);
			if (value != null) {
				data.appendQueryParameter(key, value.toString());
			}
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A view of its route, as the catalog's handler takes a game id (a widget's game tap) only from one.
		Intent intent = (launch != null ? launch : new Intent().setPackage(packageName))
				.setAction(Intent.ACTION_VIEW)
				.setData(data.build())
				.putExtras(paramsBundle);
		return PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
