/*
 * Receives Google Play services connection failures and forwards the ConnectionResult unchanged to
 * P5.a.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.P5;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		P5.a(result);
	}
}
