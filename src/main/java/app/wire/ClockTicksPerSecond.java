/*
 * Reads the kernel clock-tick rate once, when the class is initialized, through
 * sysconf(_SC_CLK_TCK), and uses 100 when sysconf returns zero or a negative value such as -1.
 */
package app.wire;

import android.system.Os;
import android.system.OsConstants;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ClockTicksPerSecond {

    public final static long clockTicks;

    static {
        final AtomicReference<DisplayMetrics> cache = DisplayMetricsCache.displayMetricsCache;
        long ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
        clockTicks = (ticks > 0) ? ticks: 100;
    }
}
