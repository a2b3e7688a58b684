/*
 * Runs one of five static q1_2 methods on the stored owner. Opcodes 0 to 3 map to e, g, d and f in
 * that order, and everything else maps to c.
 */
package app.dispatch;

import com.inmobi.media.q1_2;

public final class OwnerTaskQ implements Runnable {
    public final int opcode;
    public final q1_2 owner;

    public OwnerTaskQ(q1_2 owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                q1_2.e(this.owner);
                return;
            case 1:
                q1_2.g(this.owner);
                return;
            case 2:
                q1_2.d(this.owner);
                return;
            case 3:
                q1_2.f(this.owner);
                return;
            // Opcode 4 and any out-of-range value both run c.
            default:
                q1_2.c(this.owner);
                return;
        }
    }
}
