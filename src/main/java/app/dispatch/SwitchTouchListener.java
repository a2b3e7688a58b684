/*
 * Chooses one of four static touch handlers by type and returns its result. It keeps no target, so
 * each handler gets only the view and event. Per the View.OnTouchListener contract, returning true
 * consumes the event.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.adview.b_2;
import com.google.android.material.search.SearchView;
import com.inmobi.media.R9;
import com.inmobi.media.y6_2;

public final class SwitchTouchListener implements View.OnTouchListener {

	/**
	 * 0 selects R9.a, 1 selects y6_2.a, 2 selects b_2.c, and any other value selects SearchView.i.
	 */
	public final int type;

	public SwitchTouchListener(int type) {
		this.type = type;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        switch (this.type) {
            case 0:
                return R9.a(v, event);
            case 1:
                return y6_2.a(v, event);
            case 2:
                return b_2.c(v, event);
            default:
                return SearchView.i(v, event);
        }
	}
}
