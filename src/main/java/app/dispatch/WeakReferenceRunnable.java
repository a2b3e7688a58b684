/*
 * Defers a call on a weakly referenced object until run, passing the reference itself, so the
 * referent may already be collected.
 */
package app.dispatch;

import com.inmobi.media.x7_2;

import java.lang.ref.WeakReference;

public final class WeakReferenceRunnable implements Runnable {

	/**
	 * 0 selects x7_2.b, and any other value selects x7_2.a.
	 */
	public final int type;
	public final WeakReference reference;

	public WeakReferenceRunnable(int type, WeakReference reference) {
		this.type = type;
		this.reference = reference;
	}

	@Override
	public void run() {
        switch (this.type) {
            case 0:
                x7_2.b(this.reference);
                break;
            default:
                x7_2.a(this.reference);
                break;
        }
	}
}
