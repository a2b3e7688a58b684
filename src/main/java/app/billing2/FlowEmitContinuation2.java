/*
 * Continuation of the same shape as FlowEmitContinuation. It stores the resumed value, sets bit 31
 * of resumeFlags and calls FeatureFlowMapper.emit with null and itself.
 */
package app.billing2;

import features.FeatureFlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation2 extends ContinuationImpl {
    public final FeatureFlowMapper collector;
    public Object result;
    public int resumeFlags;

    public FlowEmitContinuation2(FeatureFlowMapper featureFlowMapper, Continuation continuation) {
        super(continuation);
        this.collector = featureFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
