/*
 * Continuation that re-enters FlowCollectorAdapter.emit. invokeSuspend saves the resumed value in
 * result, ORs Integer.MIN_VALUE into resumeFlags, then calls emit on collector with a null value
 * and itself.
 */
package app.billing2;

import app.flow2.FlowCollectorAdapter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowCollectorAdapter collector;
    public Object result;
    public int resumeFlags;

    public EmitContinuation(FlowCollectorAdapter flowCollectorAdapter, Continuation continuation) {
        super(continuation);
        this.collector = flowCollectorAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
