/*
 * Runnable that passes its stored callback and rewarded ad to one static method of ha. Kind 0
 * selects a and kind 1 selects b. Any other kind selects c.
 */
package callbacks;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.ha;

/**
 * Runs one of the rewarded ad callback dispatches, chosen by kind.
 */
public final class RewardedCallbackTask
implements java.lang.Runnable {

    public final com.chartboost.sdk.callbacks.RewardedCallback callback;

    public final com.chartboost.sdk.ads.Rewarded rewarded;

    public final int kind;

    public RewardedCallbackTask(
            final com.chartboost.sdk.callbacks.RewardedCallback callback,
            final com.chartboost.sdk.ads.Rewarded rewarded,
            final int kind
    ) {
        this.kind = kind;
        this.callback = callback;
        this.rewarded = rewarded;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ha.a(this.callback, this.rewarded);
                return;
            case 1:
                ha.b(this.callback, this.rewarded);
                return;
            default:
                ha.c(this.callback, this.rewarded);
                return;
        }
    }
}
