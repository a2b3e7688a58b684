/*
 * Defers a call on a Q7_2 target with ad metadata until it is run, such as on another thread.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Q7_2;

public final class AdInfoRunnable implements Runnable {

	/**
	 * Selects the handler: 0 calls Q7_2.z, and any other value, such as 1 or 5, calls Q7_2.A.
	 */
	public final int type;
	public final Q7_2 target;
	public final AdMetaInfo info;

	public AdInfoRunnable(Q7_2 target, AdMetaInfo info, int type) {
		this.type = type;
		this.target = target;
		this.info = info;
	}

	@Override
	public void run() {
        switch (this.type) {
            case 0:
                Q7_2.z(this.target, this.info);
                break;
            default:
                Q7_2.A(this.target, this.info);
                break;
        }
	}
}
