/*
 * Defers one of three static Q7_2 calls on a stored target until run.
 */
package app.dispatch;

import com.inmobi.media.Q7_2;

public final class AdStateRunnable implements Runnable {

	/**
	 * 0 selects C, 1 selects x, and every other value falls through to B.
	 */
	public final int type;
	public final Q7_2 target;

	public AdStateRunnable(Q7_2 target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void run() {
        switch (this.type) {
            case 0:
                Q7_2.C(this.target);
                break;
            case 1:
                Q7_2.x(this.target);
                break;
            default:
                Q7_2.B(this.target);
                break;
        }
	}
}
