/*
 * Defers one of four static M6_2 calls on a stored target until run.
 */
package app.dispatch;

import com.inmobi.media.M6_2;

public final class MediaRunnable implements Runnable {

	/**
	 * 0 runs d, 1 runs e, 2 runs a, and any other value runs b.
	 */
	public final int type;
	public final M6_2 target;

	public MediaRunnable(M6_2 target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void run() {
        switch (this.type) {
            case 0:
                M6_2.d(this.target);
                break;
            case 1:
                M6_2.e(this.target);
                break;
            case 2:
                M6_2.a(this.target);
                break;
            default:
                M6_2.b(this.target);
                break;
        }
	}
}
