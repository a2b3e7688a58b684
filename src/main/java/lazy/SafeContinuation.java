/*
 * Continuation with an empty coroutine context. resumeWith stores the result and drops the
 * delegate reference. The state and block fields are never read or written here.
 */
package lazy;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

import functions.RecursiveBlock;

public final class SafeContinuation
implements Continuation {

    public RecursiveBlock state;
    public Unit block;
    public Continuation delegate;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(
            final Object result
    ) {
        this.delegate = null;
        this.result = result;
    }
}
