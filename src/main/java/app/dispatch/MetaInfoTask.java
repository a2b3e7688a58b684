/*
 * Defers a call on an i1_2 with an AdMetaInfo: kind 0 passes both to i1_2.a and any other kind
 * passes them to i1_2.b, in the same order.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i1_2;

public final class MetaInfoTask implements Runnable {
    public final int kind;

    public final i1_2 owner;
    public final AdMetaInfo info;

    public MetaInfoTask(i1_2 host, AdMetaInfo meta, int kind) {
        this.kind = kind;
        this.owner = host;
        this.info = meta;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                i1_2.a(this.owner, this.info);
                return;
            default:
                i1_2.b(this.owner, this.info);
        }
    }
}
