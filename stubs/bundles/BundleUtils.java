// Stand-in for an ad adapter's bundle helper (found nowhere): a bundle of one string entry, as
// ads/AdRequestFactory.java builds its network extras.
package bundles;

import android.os.Bundle;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
