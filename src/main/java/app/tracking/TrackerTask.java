/*
 * Runnable that makes one deferred call chosen by kind. Kind 0 passes a context, key, listener and
 * delay to InMobiSdk.a. Kind 1 passes a p_2, key, string payload and delay to p_2.g. Any other
 * kind passes a p_2, map, key and delay to p_2.A. The second constructor fixes kind to 2.
 */
package app.tracking;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.my.tracker.obfuscated.p_2;

import java.util.Map;

public final class TrackerTask implements Runnable {
    public final Object payload;
    public final Object target;
    public final int kind;
    public final String key;
    public final long delay;

    public TrackerTask(Object target, String key, Object payload, long delay, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.payload = payload;
        this.delay = delay;
    }

    public TrackerTask(p_2 tracker, Map params, String key, long delay) {
        kind = 2;
        target = tracker;
        payload = params;
        this.key = key;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                String sdkKey = key;
                long d = delay;
                // The casts on target and payload must match kind; a mismatched pair throws
                // ClassCastException when the task runs, not when it is constructed.
                InMobiSdk.a((Context) target, sdkKey, (SdkInitializationListener) payload, d);
                return;
            case 1:
                String id = key;
                long customEventsTimeoutSec = delay;
                p_2.g((p_2) target, id, (String) payload, customEventsTimeoutSec);
                return;
            default:
                p_2 tracker = (p_2) target;
                String eventKey = key;
                p_2.A(tracker, (Map) payload, eventKey, delay);
                return;
        }
    }
}
