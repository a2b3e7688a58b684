/*
 * Defers a call that pairs a w0_2 owner with an S9 item. When run, it passes both to w0_2.b for
 * opcode 0, or to w0_2.c for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.S9;
import com.inmobi.media.w0_2;

public final class ItemTask implements Runnable {
    public final S9 item;
    public final int opcode;
    public final w0_2 owner;

    public ItemTask(w0_2 owner, S9 item, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.item = item;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                w0_2.b(this.owner, this.item);
                return;
            // Every opcode except 0 runs c.
            default:
                w0_2.c(this.owner, this.item);
                return;
        }
    }
}
