/*
 * Abstract Binder base for the service side, with TRANSACTION_CODE fixed at 0 by a static block.
 */
package app.referrer;

import android.os.Binder;
import android.os.IInterface;

public abstract class InstallReferrerStub extends Binder implements ReferrerService, IInterface {
	public static final int TRANSACTION_CODE;

	static {
		TRANSACTION_CODE = 0;
	}
}
