/*
 * Lazily fetches the default display's DisplayMetrics and shares that single instance through a
 * static AtomicReference. Later calls return the first result whatever context they pass.
 */
package app.wire;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisplayMetricsCache {

    public final static AtomicReference<DisplayMetrics> displayMetricsCache = new AtomicReference<>(null);

    public static DisplayMetrics getDisplayMetrics(final Context context) {
        final AtomicReference<DisplayMetrics> cache = displayMetricsCache;
        DisplayMetrics result = cache.get();
        // Double-checked locking: the unlocked read serves the common case, and the second read
        // under the lock keeps two racing threads from both querying the display.
        if (null == result) {
            synchronized (cache) {
                result = cache.get();
                if (null == result) {
                    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    result = new DisplayMetrics();
                    display.getMetrics(result);
                    cache.set(result);
                }
            }
        }
        return result;
    }
}
