/*
 * Packages a k5_2 owner and an AdMetaInfo into a Runnable. When run, it hands both to one of two
 * static k5_2 methods, chosen by the opcode fixed at construction.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.k5_2;

public final class AdInfoTask implements Runnable {
    public final int opcode;
    public final AdMetaInfo info;
    public final k5_2 owner;

    public AdInfoTask(k5_2 owner, AdMetaInfo adMetaInfo, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.info = adMetaInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                k5_2.A(this.owner, this.info);
                return;
            // Only opcode 0 reaches A. Every other value, not just 1, goes to y.
            default:
                k5_2.y(this.owner, this.info);
                return;
        }
    }
}
