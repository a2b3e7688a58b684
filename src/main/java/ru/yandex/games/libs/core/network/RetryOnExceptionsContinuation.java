/*
 * Resume frame for UtilsKt.retryOnExceptions: invokeSuspend stores the resumed value, flags the
 * resume, and re-enters retryOnExceptions with zero and null arguments plus this object as the
 * continuation.
 */
package ru.yandex.games.libs.core.network;

import coroutines.Continuation;

import continuations.ContinuationImpl;

import functions.Function1;

public final class RetryOnExceptionsContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public Function1 onError;
  public Function1 block;
  public int times;
  public int attempt;
  public long delayMillis;
  public RetryOnExceptionsContinuation(Continuation continuation) {
    super(continuation);
  }
  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sign bit tells retryOnExceptions that this continuation is being resumed
    this.label |= Integer.MIN_VALUE;
    return UtilsKt.retryOnExceptions(0, 0L, null, null, this);
  }
}
