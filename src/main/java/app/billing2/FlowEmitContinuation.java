/*
 * Continuation that re-enters FeatureFlowMapper.emit. On resume it stores the value in result,
 * sets the top bit of resumeFlags and calls emit on collector with null and itself.
 */
package app.billing2;

import features.FeatureFlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FeatureFlowMapper collector;
    public Object result;
    public int resumeFlags;

    public FlowEmitContinuation(FeatureFlowMapper featureFlowMapper, Continuation continuation) {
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
