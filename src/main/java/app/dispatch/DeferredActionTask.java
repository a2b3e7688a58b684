/*
 * Runs one of three actions on a w0_2 owner. Opcodes 0 and 1 go to static methods of p0_2, and
 * every other opcode goes to w0_2.d.
 */
package app.dispatch;

import com.inmobi.media.p0_2;
import com.inmobi.media.w0_2;

public final class DeferredActionTask implements Runnable {
    public final int opcode;
    public final w0_2 owner;

    public DeferredActionTask(w0_2 owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                p0_2.a(this.owner);
                return;
            case 1:
                p0_2.b(this.owner);
                return;
            // A negative or out-of-range opcode also lands here.
            default:
                w0_2.d(this.owner);
                return;
        }
    }
}
