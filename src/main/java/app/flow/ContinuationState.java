/*
 * Carries the state of a suspended doSelect call; resuming it stores the incoming value and calls
 * the caller's doSelect again, passing itself.
 */
package app.flow;

import suspend.ContinuationBase;

/**
 * Continuation that resumes {@link Selection#doSelect}.
 */
public final class ContinuationState extends ContinuationBase {
  public final Selection caller;

  public ContinuationState(
    Selection caller,
    ContinuationBase continuation
  ) {
    super(continuation);
    this.caller = caller;
  }

  public Object result;
  public int label;
  public Selection owner;

  @Override
  public final Object invokeSuspend(Object value) {
    result = value;
    // ORs in the sign bit and keeps the lower 31 bits, so doSelect sees a negative label after
    // each resume.
    label |= Integer.MIN_VALUE;
    return caller.doSelect(this);
  }
}
