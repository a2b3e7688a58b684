/*
 * Defers a call on a v1_2 owner with an AdMetaInfo. When run, it passes both to v1_2.y for opcode
 * 0, or to v1_2.x for any other opcode.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.v1_2;

public final class MetaInfoTask2 implements Runnable {
    public final int opcode;
    public final AdMetaInfo info;
    public final v1_2 owner;

    public MetaInfoTask2(v1_2 owner, AdMetaInfo adMetaInfo, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.info = adMetaInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                v1_2.y(this.owner, this.info);
                return;
            // The letters do not follow the opcodes: 0 maps to y, and the rest map to x.
            default:
                v1_2.x(this.owner, this.info);
                return;
        }
    }
}
