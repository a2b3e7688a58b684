/*
 * Defers a call on a p5_2 owner with one String. When run, it passes both to a, b or c for opcode
 * 0, 1 or anything else.
 */
package app.dispatch;

import com.inmobi.media.p5_2;

public final class StringTask implements Runnable {
    public final int opcode;
    public final p5_2 owner;
    public final String text;

    public StringTask(p5_2 owner, String text, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                p5_2.a(this.owner, this.text);
                return;
            case 1:
                p5_2.b(this.owner, this.text);
                return;
            // Opcode 2 and every unknown opcode run c.
            default:
                p5_2.c(this.owner, this.text);
                return;
        }
    }
}
