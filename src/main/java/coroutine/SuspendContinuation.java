/*
 * Continuation frame for a CoroutineOwner: on resumption it stores the result, sets the sign bit
 * of state while keeping the lower bits, and calls the owner's continueWith with itself.
 */
package coroutine;

import continuations.Continuation;
import coroutines.ContinuationBase;

public final class SuspendContinuation extends ContinuationBase {
    public int state;
    public Object result;
    public CoroutineOwner parent;
    public final CoroutineOwner owner;

    public SuspendContinuation(CoroutineOwner coroutineOwner, Continuation continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.continueWith(this);
    }
}
