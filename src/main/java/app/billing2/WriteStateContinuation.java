/*
 * Continuation for ProductLoader.syncAndEmit. On resume it stores the value, sets bit 31 of
 * resumeFlags and re-enters syncAndEmit on owner; input is not touched here.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteStateContinuation extends ContinuationImpl {
    public Object input;
    public final ProductLoader owner;
    public Object result;
    public int resumeFlags;

    public WriteStateContinuation(ProductLoader productLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = productLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.syncAndEmit(this);
    }
}
