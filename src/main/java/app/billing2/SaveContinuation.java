/*
 * Continuation for BillingConnection.establishConnectionInternal2. On resume it stores result,
 * sets bit 31 of resumeFlags2 rather than resumeFlags, and re-enters the method on owner2 with 0
 * and itself.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public BillingConnection owner;
    public final BillingConnection owner2;
    public int resumeFlags2;
    public Object result;
    public int resumeFlags;

    public SaveContinuation(BillingConnection billingConnection, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = billingConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags2 |= Integer.MIN_VALUE;
        return this.owner2.establishConnectionInternal2(0, this);
    }
}
