package app.wire;

import android.os.Build;

/**
 * Build fingerprint, cut to at most 128 characters
 */

public abstract class BuildFingerprint {

    public final static String fingerprint;

    static {
        final String fp = Build.FINGERPRINT;
        // min keeps substring in range when the fingerprint is shorter than 128.
        fingerprint = fp.substring(0, Math.min(fp.length(),  128));
    }

}
