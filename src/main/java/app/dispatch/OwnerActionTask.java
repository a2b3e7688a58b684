/*
 * Runs one of three static p5_2 methods on the stored owner: a for opcode 0, c for opcode 1, and b
 * for everything else.
 */
package app.dispatch;

import com.inmobi.media.p5_2;

public final class OwnerActionTask implements Runnable {
    public final int opcode;
    public final p5_2 owner;

    public OwnerActionTask(p5_2 owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                p5_2.a(this.owner);
                return;
            case 1:
                p5_2.c(this.owner);
                return;
            // Opcode 2 and any unexpected value both reach b.
            default:
                p5_2.b(this.owner);
                return;
        }
    }
}
