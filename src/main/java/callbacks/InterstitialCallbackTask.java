/*
 * Runnable that passes its stored callback and interstitial to one static method of t7_2. Kind 0
 * selects a and kind 1 selects b. Every other value, including negative ones, selects c.
 */
package callbacks;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.impl.t7_2;

/**
 * Runs one of the interstitial callback dispatches, chosen by kind.
 */
public final class InterstitialCallbackTask
implements java.lang.Runnable {

    public final com.chartboost.sdk.callbacks.InterstitialCallback callback;

    public final com.chartboost.sdk.ads.Interstitial interstitial;

    public final int kind;

    public InterstitialCallbackTask(
            final com.chartboost.sdk.callbacks.InterstitialCallback callback,
            final com.chartboost.sdk.ads.Interstitial interstitial,
            final int kind
    ) {
        this.kind = kind;
        this.callback = callback;
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                t7_2.a(this.callback, this.interstitial);
                return;
            case 1:
                t7_2.b(this.callback, this.interstitial);
                return;
            default:
                t7_2.c(this.callback, this.interstitial);
                return;
        }
    }
}
