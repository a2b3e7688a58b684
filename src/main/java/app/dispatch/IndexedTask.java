/*
 * Defers one of four static calls on a stored i5_2. Kinds 0, 1 and 2 select d, c and e, and every
 * other kind, including negative ones, selects b.
 */
package app.dispatch;

import com.inmobi.media.i5_2;

public final class IndexedTask implements Runnable {
    public final int kind;

    public final i5_2 owner;

    public IndexedTask(i5_2 target, int kind) {
        this.kind = kind;
        this.owner = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                i5_2.d(this.owner);
                return;
            case 1:
                i5_2.c(this.owner);
                return;
            case 2:
                i5_2.e(this.owner);
                return;
            default:
                i5_2.b(this.owner);
        }
    }
}
