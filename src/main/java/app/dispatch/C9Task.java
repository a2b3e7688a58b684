/*
 * Runs C9.a on the stored owner for opcode 0 and C9.b for every other opcode. Since the opcode is
 * final, the choice is the same each time run() is called.
 */
package app.dispatch;

import com.inmobi.media.C9;

public final class C9Task implements Runnable {
    public final int opcode;
    public final C9 owner;

    public C9Task(C9 owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                C9.a(this.owner);
                return;
            default:
                C9.b(this.owner);
                return;
        }
    }
}
