/*
 * Continuation for ProductLoader.loadProductsAndPrices. On resume it stores the value in result,
 * sets bit 31 of resumeFlags and calls that method on owner with itself.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CommitContinuation extends ContinuationImpl {
    public ProductLoader pending;
    public final ProductLoader owner;
    public Object result;
    public int resumeFlags;

    public CommitContinuation(ProductLoader productLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = productLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loadProductsAndPrices(this);
    }
}
