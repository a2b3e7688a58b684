/*
 * Resolves the device's machine architecture once, when the class is initialized. It reads the
 * kernel's uname machine field and falls back to Build.CPU_ABI when uname returns null.
 */
package app.wire;

import android.os.Build;
import android.system.Os;
import android.system.StructUtsname;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicReference;

public abstract class Architecture {

    public final static String machineArch;

    static  {
        final AtomicReference<DisplayMetrics> cache = DisplayMetricsCache.displayMetricsCache;
        final StructUtsname utsname = Os.uname();
        machineArch = (utsname != null) ? utsname.machine : Build.CPU_ABI;
    }

}
