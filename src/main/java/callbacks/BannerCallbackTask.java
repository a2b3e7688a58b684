/*
 * Runnable that passes its stored callback and banner to one static method of p1_2, chosen by
 * kind. Kinds 0, 1, 2 and 3 select c, d, e and a in that order. Any other value selects b.
 */
package callbacks;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.p1_2;

/**
 * Runs one of the banner callback dispatches, chosen by kind.
 */
public final class BannerCallbackTask
implements java.lang.Runnable {

    public final com.chartboost.sdk.callbacks.BannerCallback callback;

    public final com.chartboost.sdk.ads.Banner banner;

    public final int kind;

    public BannerCallbackTask(
            final com.chartboost.sdk.callbacks.BannerCallback callback,
            final com.chartboost.sdk.ads.Banner banner,
            final int kind
    ) {
        this.kind = kind;
        this.callback = callback;
        this.banner = banner;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                p1_2.c(this.callback, this.banner);
                return;
            case 1:
                p1_2.d(this.callback, this.banner);
                return;
            case 2:
                p1_2.e(this.callback, this.banner);
                return;
            case 3:
                p1_2.a(this.callback, this.banner);
                return;
            // Kinds below 0 or above 3 all fall through to b.
            default:
                p1_2.b(this.callback, this.banner);
                return;
        }
    }
}
