/*
 * Runs one of three static Kb methods on the stored owner: a for opcode 0, c for opcode 1, and b
 * for everything else.
 */
package app.dispatch;

import com.inmobi.media.Kb;

public final class SimpleOwnerTask implements Runnable {
    public final int opcode;
    public final Kb owner;

    public SimpleOwnerTask(Kb owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                Kb.a(this.owner);
                return;
            case 1:
                Kb.c(this.owner);
                return;
            default:
                Kb.b(this.owner);
                return;
        }
    }
}
