/*
 * Starts a selection on the completion's coroutine context and keeps a CancellableContinuation
 * built with argument 1 around the intercepted completion.
 */
package app.flow;

import cancellable.CancellableContinuation;

import continuation.Continuation;

import intrinsics.Intrinsics;

public final class ContextHolder extends Selection {
  public final CancellableContinuation helper;
  public ContextHolder(Continuation completion) {
    super(completion.getContext());
    this.helper = new CancellableContinuation(1, Intrinsics.intercepted(completion));
  }
}
