/*
 * Defers a call that needs an Android Context until the runnable runs. The type given at
 * construction picks one of six static handlers, each receiving only the stored context, so one
 * class serves several call sites.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.Rb;
import com.inmobi.media.u9;
import com.my.target.common.MyTargetManager;
import com.my.target.f9;

public final class ContextRunnable implements Runnable {

	/**
	 * Values 0 through 4 map to the first five cases in order; any other value, including
	 * negatives, runs the final handler.
	 */
	public final int type;
	public final Context context;

	public ContextRunnable(Context context, int type) {
		this.type = type;
		this.context = context;
	}

	@Override
	public void run() {
        switch (this.type) {
            case 0:
                Rb.b(this.context);
                break;
            case 1:
                Rb.d(this.context);
                break;
            case 2:
                u9.a(this.context);
                break;
            case 3:
                MyTargetManager.a(this.context);
                break;
            case 4:
                f9.a(this.context);
                break;
            default:
                com.my.tracker.obfuscated.g0_2.e(this.context);
                break;
        }
	}
}
