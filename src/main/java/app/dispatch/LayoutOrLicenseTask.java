/*
 * Holds four untyped values plus an int count, which run() casts to the argument types of the
 * target that the opcode selects. Opcode 0 needs a k7_2, two ViewGroups and a b7_2. Any other
 * opcode needs an OfflineLicenseHelper, a byte array, a SettableFutureResult and a Format.
 */
package app.dispatch;

import android.view.ViewGroup;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import app.concurrent.SettableFutureResult;

import com.inmobi.media.b7_2;
import com.inmobi.media.k7_2;

/**
 * Runs either a layout call or an offline license call, selected by the opcode.
 */
public final class LayoutOrLicenseTask implements Runnable {
    public final int count;
    public final Object first;
    public final Object fourth;
    public final int opcode;
    public final Object second;
    public final Object third;

    /**
     * Casts are deferred to run(), so a mismatched value surfaces as a ClassCastException on the
     * executing thread rather than here.
     */
    public LayoutOrLicenseTask(Object first, int count, Object second, Object third, Object fourth, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.count = count;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                k7_2.a((k7_2) this.first, this.count, (ViewGroup) this.second, (ViewGroup) this.third, (b7_2) this.fourth);
                return;
            default:
                // Here count is the int passed to OfflineLicenseHelper.d. Casting a null second to
                // byte[] succeeds, so a null array reaches the target unchanged.
                OfflineLicenseHelper.d((OfflineLicenseHelper) this.first, this.count, (byte[]) this.second, (SettableFutureResult) this.third, (Format) this.fourth);
                return;
        }
    }
}
