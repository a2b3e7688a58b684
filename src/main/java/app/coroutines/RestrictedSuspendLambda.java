/*
 * Abstract continuation base that reports j.b as its context; construction throws
 * IllegalArgumentException when a non-null completion carries any other context.
 */
package app.coroutines;

import p5.j;

public abstract class RestrictedSuspendLambda extends BaseContinuation {
    public RestrictedSuspendLambda(p5.d completion) {
        super(completion);
        if (completion != null && completion.getContext() != j.b) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public p5.i getContext() {
        return j.b;
    }
}
