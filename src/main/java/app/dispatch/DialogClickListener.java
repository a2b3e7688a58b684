/*
 * Routes dialog button clicks to a handler chosen by type, passing the dialog and the clicked
 * button index through unchanged.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.R9;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int type;
	/**
	 * Its class must match type: values 0 to 2 cast it to JsResult, and any other value casts it
	 * to y_2, so a mismatched pair throws ClassCastException only when the button is clicked.
	 */
	public final Object target;

	public DialogClickListener(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                R9.b((JsResult) this.target, dialog, which);
                break;
            case 1:
                R9.c((JsResult) this.target, dialog, which);
                break;
            case 2:
                R9.a((JsResult) this.target, dialog, which);
                break;
            default:
                com.vungle.ads.internal.presenter.y_2.a((com.vungle.ads.internal.presenter.y_2) this.target, dialog, which);
                break;
        }
	}
}
