/*
 * Forwards a view's click to its callback as action 3. The switch on the stored kind sends that
 * same value from every branch.
 */
package app.logging;

import android.view.View;

import ui.ClickCallback;

public final class ClickListener implements View.OnClickListener {
	public final int kind;
	public final ClickCallback callback;

	public ClickListener(ClickCallback callback, int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch(this.kind) {
			case 0: {
				this.callback.onAction(3);
				break;
			}
			default: {
				this.callback.onAction(3);
			}
		}
	}
}
