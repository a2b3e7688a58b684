/*
 * Binder client proxy that sends a Bundle to the remote service named by the interface token and
 * returns the Bundle it replies with. getInstallReferrer writes the token, a presence marker and
 * the bundle, runs transaction 1, rethrows any exception the remote side reported, and then reads
 * the reply.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.util4.Constants;

public final class InstallReferrerProxy implements ReferrerService, IInterface {
	public final IBinder remote;
	public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
		int parcelFlag = Constants.parcelFlag;
		// 1 marks a non-null parcelable ahead of the bundle; the reply uses the same marker, which
		// the readInt check reads back.
		obtain.writeInt(1);
		bundle.writeToParcel(obtain, 0);
		Parcel obtain2 = Parcel.obtain();
		try {
			// Flags 0 make this a blocking call that returns only once the reply parcel is filled.
			this.remote.transact(1, obtain, obtain2, 0);
			obtain2.readException();
		} catch (RuntimeException e) {
			// The reply is recycled here only on failure; on success it stays open to be read
			// below and is recycled after.
			obtain2.recycle();
			throw e;
		} finally {
			obtain.recycle();
		}
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		Bundle value = (Bundle) (obtain2.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(obtain2));
		obtain2.recycle();
		return value;
	}
	public InstallReferrerProxy(IBinder remote) {
		this.remote = remote;
	}
	@Override
	public final IBinder asBinder() {
		return this.remote;
	}
}
