/*
 * Defers a call on a p5_2 owner that takes a boolean flag and a String. When run, it passes all
 * three to p5_2.a for opcode 0, or to p5_2.b for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.p5_2;

public final class BooleanStringTask implements Runnable {
    public final boolean flag;
    public final int opcode;
    public final p5_2 owner;
    public final String text;

    public BooleanStringTask(p5_2 owner, boolean flag, String text, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.flag = flag;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                p5_2.a(this.owner, this.flag, this.text);
                return;
            // There is no check for an unknown opcode, so a mistyped value silently runs b.
            default:
                p5_2.b(this.owner, this.flag, this.text);
                return;
        }
    }
}
