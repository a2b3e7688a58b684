/*
 * Defers a call on a Kb owner with an InMobiAdRequestStatus. When run, it passes both to Kb.b for
 * opcode 0, or to Kb.a for any other opcode.
 */
package app.dispatch;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Kb;

public final class StatusTask implements Runnable {
    public final int opcode;
    public final InMobiAdRequestStatus status;
    public final Kb owner;

    public StatusTask(Kb owner, InMobiAdRequestStatus inMobiAdRequestStatus, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.status = inMobiAdRequestStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                Kb.b(this.owner, this.status);
                return;
            // The mapping is inverted relative to the letters: opcode 0 runs b, and the rest run
            // a.
            default:
                Kb.a(this.owner, this.status);
                return;
        }
    }
}
