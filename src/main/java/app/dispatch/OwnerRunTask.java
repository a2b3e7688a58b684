/*
 * Runs J5_2.b on the stored owner for opcode 0, and J5_2.a for every other opcode. The letters run
 * opposite to the opcodes.
 */
package app.dispatch;

import com.inmobi.media.J5_2;

public final class OwnerRunTask implements Runnable {
    public final int opcode;
    public final J5_2 owner;

    public OwnerRunTask(J5_2 owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                J5_2.b(this.owner);
                return;
            default:
                J5_2.a(this.owner);
                return;
        }
    }
}
