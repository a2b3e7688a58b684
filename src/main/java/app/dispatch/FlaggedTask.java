/*
 * Stores an A4_2, a string, a boolean and a D1_2, and run() passes all four in that order to Y1.b
 * when kind is 0, or to Y1.a for any other kind.
 */
package app.dispatch;

import com.inmobi.media.A4_2;
import com.inmobi.media.D1_2;
import com.inmobi.media.Y1;

public final class FlaggedTask implements Runnable {
    public final int kind;

    public final A4_2 owner;
    public final String name;
    public final boolean flag;
    public final D1_2 options;

    public FlaggedTask(A4_2 wrapper, String eventName, boolean open, D1_2 params, int kind) {
        this.kind = kind;
        this.owner = wrapper;
        this.name = eventName;
        this.flag = open;
        this.options = params;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                Y1.b(this.owner, this.name, this.flag, this.options);
                return;
            default:
                Y1.a(this.owner, this.name, this.flag, this.options);
        }
    }
}
