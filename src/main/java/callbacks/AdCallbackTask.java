/*
 * Runnable that passes its stored ad, callback, ad id and dispatcher to one static method of d.
 * Kind 0 selects d.a, and every other kind selects d.b. Both calls take the same four arguments in
 * the same order.
 */
package callbacks;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.impl.d;

/**
 * Runs one of the ad callback dispatches, chosen by kind.
 */
public final class AdCallbackTask
implements Runnable {

    public final Ad ad;

    public final AdCallback callback;

    public final String adId;

    public final d dispatcher;

    public final int kind;

    public AdCallbackTask(
            final Ad ad,
            final AdCallback callback,
            final String adId,
            final d dispatcher,
            final int kind
    ) {
        this.kind = kind;
        this.ad = ad;
        this.callback = callback;
        this.adId = adId;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final var adId = this.adId;
                d.a(this.ad, this.callback, adId, this.dispatcher);
                return;
            }
            // Any kind other than 0 ends up here, including negative values.
            default: {
                final var adId = this.adId;
                d.b(this.ad, this.callback, adId, this.dispatcher);
                return;
            }
        }
    }
}
