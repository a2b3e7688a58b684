/*
 * Defers a call that takes a target object and one byte: kind 0 passes both to
 * com.inmobi.media.f0.a, and any other kind passes them to xb.a, with target cast to the matching
 * type.
 */
package app.dispatch;

import com.inmobi.media.xb;

public final class ByteArgTask implements Runnable {
    public final int kind;

    public final Object target;
    public final byte value;

    public ByteArgTask(Object config, byte msg, int kind) {
        this.kind = kind;
        this.target = config;
        this.value = msg;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.f0.a((com.inmobi.media.g0_2) this.target, this.value);
                return;
            default:
                xb.a((xb) this.target, this.value);
        }
    }
}
