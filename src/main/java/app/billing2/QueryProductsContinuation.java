/*
 * Continuation for ProductLoader.queryProductDetailsWithRetry. It has slots for query params, an
 * attempt number and a delay in milliseconds. On resume it writes only result and resumeFlags,
 * then calls the method with null, 0, 0L and itself.
 */
package app.billing2;

import com.android.billingclient.api.QueryProductDetailsParams;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryProductsContinuation extends ContinuationImpl {
    public int attempt;
    public final ProductLoader owner;
    public QueryProductDetailsParams params;
    public long delayMillis;
    public Object result;
    public int resumeFlags;
    public ProductLoader owner2;

    public QueryProductsContinuation(ProductLoader productLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = productLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.queryProductDetailsWithRetry(null, 0, 0L, this);
    }
}
