/*
 * Defers a one-argument call on an f8_2: kind 0 runs f8_2.b and any other kind runs f8_2.a, each
 * with the stored holder.
 */
package app.dispatch;

import com.inmobi.media.f8_2;

public final class HolderTask implements Runnable {
    public final int kind;

    public final f8_2 holder;

    public HolderTask(f8_2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                f8_2.b(this.holder);
                return;
            default:
                f8_2.a(this.holder);
        }
    }
}
