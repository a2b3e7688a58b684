/*
 * Holds two object arguments and a boolean, and run() passes them to one of nine static methods
 * chosen by kind, casting each to that method's types. Five constructors fill the same three
 * fields: three fix kind at 7, 3 or 4, and two take kind from the caller. Which field holds the
 * listener or the string depends on the constructor, so each case in run() reads the fields back
 * in the order its method needs.
 */
package app.dispatch;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.impl.gc;
import com.applovin.impl.x1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.inmobi.media.A4_2;
import com.inmobi.media.Y1;
import com.inmobi.media.w6_2;
import com.inmobi.media.y6_2;
import com.ironsource.lk;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.appmetrica.analytics.impl.Uc;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public final class MixedArgTask implements Runnable {
    public final int kind;

    public final Object target;
    public final Object subject;
    public final boolean flag;

    /**
     * Kind 7 stores the delegate in subject and the message in target, the reverse of what the
     * names suggest, and case 7 swaps them back.
     */
    public MixedArgTask(com.ironsource.sdk.controller.v_2.r_2 delegate, boolean value, String message) {
        this.kind = 7;
        this.subject = delegate;
        this.flag = value;
        this.target = message;
    }

    public MixedArgTask(Object service, Object params, boolean success, int kind) {
        this.kind = kind;
        this.target = service;
        this.subject = params;
        this.flag = success;
    }

    /**
     * Takes the boolean second, but the values land in the same slots as in the constructor above:
     * the first object in target and the second in subject.
     */
    public MixedArgTask(Object id, boolean success, Object processor, int kind) {
        this.kind = kind;
        this.target = id;
        this.flag = success;
        this.subject = processor;
    }

    /**
     * Kind 3 keeps the listener in subject and the id in target, while kind 4 below keeps its
     * listener in target.
     */
    public MixedArgTask(boolean success, MaxAdRequestListener listener, String adUnitId) {
        this.kind = 3;
        this.flag = success;
        this.subject = listener;
        this.target = adUnitId;
    }

    public MixedArgTask(boolean success, MaxAdRevenueListener listener, MaxAd ad) {
        this.kind = 4;
        this.flag = success;
        this.target = listener;
        this.subject = ad;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                Y1.c((String) this.target, this.flag, (A4_2) this.subject);
                return;
            case 1:
                w6_2.a((w6_2) this.target, (y6_2) this.subject, this.flag);
                return;
            case 2:
                Processor.b((Processor) this.target, (WorkGenerationalId) this.subject, this.flag);
                return;
            case 3:
                gc.o(this.flag, (MaxAdRequestListener) this.subject, (String) this.target);
                return;
            case 4:
                gc.h(this.flag, (MaxAdRevenueListener) this.target, (MaxAd) this.subject);
                return;
            case 5:
                x1_2.a((x1_2) this.target, this.flag, (Runnable) this.subject);
                return;
            case 6:
                lk.h((lk) this.target, this.flag, (LevelPlayAdInfo) this.subject);
                return;
            case 7:
                com.ironsource.sdk.controller.v_2.r_2.b((com.ironsource.sdk.controller.v_2.r_2) this.subject, this.flag, (String) this.target);
                return;
            // Kind 8 and any kind not listed above end here.
            default:
                Uc.a((Uc) this.target, (LocationControllerObserver) this.subject, this.flag);
        }
    }
}
