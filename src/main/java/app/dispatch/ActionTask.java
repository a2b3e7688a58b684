/*
 * Wraps a deferred call on a k5_2 owner as a Runnable. The opcode fixed at construction picks
 * which of three static k5_2 methods run() passes the owner to.
 */
package app.dispatch;

import com.inmobi.media.k5_2;

public final class ActionTask implements Runnable {
    public final int opcode;
    public final k5_2 owner;

    public ActionTask(k5_2 owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                k5_2.z(this.owner);
                return;
            case 1:
                k5_2.B(this.owner);
                return;
            // Every opcode other than 0 or 1, including negative values, falls through to x.
            // Unknown opcodes are therefore never rejected.
            default:
                k5_2.x(this.owner);
                return;
        }
    }
}
