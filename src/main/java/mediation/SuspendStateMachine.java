package mediation;

import continuations.BaseContinuation;

/**
 * Continuation that stores each resumed result and then re-enters source.resolve with itself, so
 * the resolver can continue from label and lastResult.
 */
public final class SuspendStateMachine
extends BaseContinuation {

    public final MediatorHolder source;

    public MediatorHolder stage;

    public int label = 0;

    public Object lastResult;

    public SuspendStateMachine(
            final MediatorHolder source,
            final BaseContinuation completion
    ) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // ORs in the sign bit, which makes label negative while its lower bits keep the stored
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.source.resolve(this);
    }
}
