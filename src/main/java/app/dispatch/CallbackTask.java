/*
 * Holds a target, a boolean and two more arguments, and run() passes them to one of ten static
 * methods chosen by kind, casting each field to that method's parameter types. Three constructors
 * fill the same fields. The first fixes kind at 7, and the other two take kind from the caller and
 * differ only in the order of their parameters. The caller must match kind to the types stored, or
 * the cast in run() throws ClassCastException.
 */
package app.dispatch;

import com.applovin.impl.gc;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.v7_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.U7_2;
import com.inmobi.media.W7_2;
import com.inmobi.media.f8_2;

import java.util.Map;

public final class CallbackTask implements Runnable {
    // Selects which of the bundled calls run() performs.
    public final int kind;

    public final Object target;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Always kind 7, which matches the EventServiceImpl.a branch in run().
     */
    public CallbackTask(EventServiceImpl eventService, v7_2 argument, Map payload, boolean value) {
        this.kind = 7;
        this.target = eventService;
        this.first = argument;
        this.second = payload;
        this.flag = value;
    }

    public CallbackTask(Object manager, boolean value, Object argument, Object payload, int kind) {
        this.kind = kind;
        this.target = manager;
        this.flag = value;
        this.first = argument;
        this.second = payload;
    }

    /**
     * Fills the same fields as the constructor above but takes the boolean first; run() still
     * reads the fields only by kind.
     */
    public CallbackTask(boolean value, Object listener, Object ad, Object error, int kind) {
        this.kind = kind;
        this.flag = value;
        this.target = listener;
        this.first = ad;
        this.second = error;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                U7_2.a((W7_2) this.target, this.flag, (U7_2) this.first, (f8_2) this.second);
                return;
            case 1:
                // Cases 1 to 6 pass the boolean first and the listener second, an order that
                // differs from the order of the fields.
                gc.y(this.flag, (MaxNativeAdListener) this.target, (String) this.first, (MaxError) this.second);
                return;
            case 2:
                gc.O(this.flag, (MaxAdListener) this.target, (MaxAd) this.first, (MaxReward) this.second);
                return;
            case 3:
                gc.D(this.flag, (MaxAdListener) this.target, (String) this.first, (MaxError) this.second);
                return;
            case 4:
                gc.s(this.flag, (MaxAdListener) this.target, (MaxAd) this.first, (MaxError) this.second);
                return;
            case 5:
                gc.r(this.flag, (MaxNativeAdListener) this.target, (MaxNativeAdView) this.first, (MaxAd) this.second);
                return;
            case 6:
                gc.w(this.flag, (MaxAdExpirationListener) this.target, (MaxAd) this.first, (MaxAd) this.second);
                return;
            case 7:
                EventServiceImpl.a((EventServiceImpl) this.target, (v7_2) this.first, (Map) this.second, this.flag);
                return;
            case 8:
                // Case 8 and the default branch use the same shape, with the boolean between the
                // target and two strings.
                com.ironsource.sdk.controller.v_2.r_2.c((com.ironsource.sdk.controller.v_2.r_2) this.target, this.flag, (String) this.first, (String) this.second);
                return;
            // Kind 9 and any value not matched above, including negative ones, end here.
            default:
                com.vungle.ads.internal.presenter.q_2.c((com.vungle.ads.internal.presenter.q_2) this.target, this.flag, (String) this.first, (String) this.second);
                return;
        }
    }
}
