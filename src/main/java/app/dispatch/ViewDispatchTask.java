/*
 * Defers a call to W_2.a with a W_2, a KeyEvent.Callback, a timestamp, a flag and an M9, and kind
 * picks the overload. Kind 0 casts the callback to View and any other kind casts it to Activity.
 * Both are KeyEvent.Callback implementations, so one field can hold either, but the stored object
 * must match the kind or the cast fails.
 */
package app.dispatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.M9;
import com.inmobi.media.W_2;

public final class ViewDispatchTask implements Runnable {
    public final int kind;

    public final W_2 owner;
    public final KeyEvent.Callback callback;
    public final long timestamp;
    public final boolean enabled;
    public final M9 config;

    public ViewDispatchTask(W_2 wView, KeyEvent.Callback callback, long timestamp, boolean enabled, M9 config, int kind) {
        this.kind = kind;
        this.owner = wView;
        this.callback = callback;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.config = config;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                W_2.a(this.owner, (View) this.callback, this.timestamp, this.enabled, this.config);
                return;
            default:
                W_2.a(this.owner, (Activity) this.callback, this.timestamp, this.enabled, this.config);
        }
    }
}
