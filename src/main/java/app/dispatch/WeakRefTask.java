/*
 * Defers a call that pairs a w0_2 owner with a WeakReference. When run, it passes both to u0_2.b
 * for opcode 0, or to u0_2.a for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.u0_2;
import com.inmobi.media.w0_2;

import java.lang.ref.WeakReference;

public final class WeakRefTask implements Runnable {
    public final int opcode;
    public final w0_2 owner;
    public final WeakReference ref;

    public WeakRefTask(w0_2 owner, WeakReference weakReference, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.ref = weakReference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                u0_2.b(this.owner, this.ref);
                return;
            // The reference is handed on as is, without calling get(), so the target sees whether
            // the referent has been cleared.
            default:
                u0_2.a(this.owner, this.ref);
                return;
        }
    }
}
