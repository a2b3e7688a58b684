// Stand-in for the maker's UI library's unit helper: density-independent pixels to pixels.
package util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class ContextProvider {
    public static float dpToPx(double dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
    }
}
