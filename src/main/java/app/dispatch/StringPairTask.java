/*
 * Defers a call on a p5_2 owner that takes two Strings. Opcodes 0 to 3 pick a, d, c and e, and any
 * other opcode picks b.
 */
package app.dispatch;

import com.inmobi.media.p5_2;

public final class StringPairTask implements Runnable {
    public final int opcode;
    public final String first;
    public final p5_2 owner;
    public final String second;

    /**
     * first and second are passed to every target in the same order they are stored, so swapping
     * them at construction swaps them in the call.
     */
    public StringPairTask(p5_2 owner, String first, String second, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                p5_2.a(this.owner, this.first, this.second);
                return;
            case 1:
                p5_2.d(this.owner, this.first, this.second);
                return;
            case 2:
                p5_2.c(this.owner, this.first, this.second);
                return;
            case 3:
                p5_2.e(this.owner, this.first, this.second);
                return;
            // Opcode 4 and any negative or larger value all run b.
            default:
                p5_2.b(this.owner, this.first, this.second);
                return;
        }
    }
}
