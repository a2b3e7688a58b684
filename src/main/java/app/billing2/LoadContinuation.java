/*
 * Continuation for ProductLoader.fetchProducts, which it re-enters through owner2. Resuming first
 * stores the value in result and sets bit 31 of resumeFlags; owner is not written here.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public ProductLoader owner;
    public final ProductLoader owner2;
    public Object result;
    public int resumeFlags;

    public LoadContinuation(ProductLoader productLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = productLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner2.fetchProducts(this);
    }
}
