/*
 * Reads the system memory page size once, when the class is initialized, via
 * sysconf(_SC_PAGESIZE), and falls back to 4096 bytes when the call returns zero or a negative
 * value.
 */
package app.wire;

import android.system.Os;
import android.system.OsConstants;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicReference;

public abstract class PageSize {

    public final static long pageSize;

    static {
        final AtomicReference<DisplayMetrics> cache = DisplayMetricsCache.displayMetricsCache;
        long size = Os.sysconf(OsConstants._SC_PAGESIZE);
        pageSize = (size > 0) ? size : 4096;
    }

}
