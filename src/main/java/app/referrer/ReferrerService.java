package app.referrer;

import android.os.IInterface;

/**
 * Common IInterface type that both the proxy and the stub implement.
 */
public interface ReferrerService extends IInterface {
}
