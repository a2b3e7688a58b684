/*
 * Continuation for BillingConnection.connect. On resume it keeps the value in result, sets bit 31
 * of resumeFlags and calls connect on owner with itself.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScopeContinuation extends ContinuationImpl {
    public final BillingConnection owner;
    public Object result;
    public int resumeFlags;

    public ScopeContinuation(BillingConnection billingConnection, ContinuationImpl continuation) {
        super(continuation);
        this.owner = billingConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.connect(this);
    }
}
