/*
 * Runs messages on the main looper and passes each one to a weakly held callback. Once that
 * callback has been collected, messages still arrive but go nowhere.
 */
package handling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback weakly, so a pending message keeps no owner
 * alive; the owner keeps the callback in a field.
 */
public final class WeakHandler extends Handler {

    private final WeakReference<HandlerCallback> callback;

    public WeakHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message message) {
        // Read once, so the null check and the call use the same object.
        HandlerCallback target = callback.get();
        if (target != null) {
            target.handleMessage(message);
        }
    }
}
