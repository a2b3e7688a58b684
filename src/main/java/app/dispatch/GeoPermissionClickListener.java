/*
 * Handles a button click on a dialog that asks about a WebView geolocation request. It passes the
 * platform permission callback and the requesting origin, with the dialog and button index, to one
 * of two R9 handlers.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.R9;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {

	/**
	 * 0 selects R9.a, and any other value selects R9.b; both receive the same arguments.
	 */
	public final int type;
	public final GeolocationPermissions.Callback callback;
	public final String origin;

	public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int type) {
		this.type = type;
		this.callback = callback;
		this.origin = origin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                R9.a(this.callback, this.origin, dialog, which);
                break;
            default:
                R9.b(this.callback, this.origin, dialog, which);
                break;
        }
	}
}
