/*
 * Defers one of three static y5_2 calls on a stored target until run.
 */
package app.dispatch;

import com.inmobi.media.y5_2;

public final class DispatchRunnable implements Runnable {

	/**
	 * 0 selects a, 1 selects c, and any other value selects b.
	 */
	public final int type;
	public final y5_2 target;

	public DispatchRunnable(y5_2 target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void run() {
        switch (this.type) {
            case 0:
                y5_2.a(this.target);
                break;
            case 1:
                y5_2.c(this.target);
                break;
            default:
                y5_2.b(this.target);
                break;
        }
	}
}
