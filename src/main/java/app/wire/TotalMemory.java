/*
 * Computes physical memory in bytes once, when the class is initialized, as page count times page
 * size from sysconf, and stores 0 if either query returns -1.
 */
package app.wire;

import android.system.Os;
import android.system.OsConstants;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicReference;

public abstract class TotalMemory{

    public final static long totalMemoryBytes;

    static {
        final AtomicReference<DisplayMetrics> cache = DisplayMetricsCache.displayMetricsCache;
        final long pages = Os.sysconf(OsConstants._SC_PHYS_PAGES);
        final long pageSize = Os.sysconf(OsConstants._SC_PAGESIZE);
        totalMemoryBytes = (pages != -1 && pageSize != -1) ? pages*pageSize : 0;
    }

}
