/*
 * Two-argument suspend lambda that returns the negation of its Boolean first argument. create
 * copies that Boolean into value on a fresh instance, invoke runs the copy at once with Unit, and
 * invokeSuspend returns !value without suspending.
 */
package ru.yandex.games.libs.core.utils;

import lazy.Unit;

import coroutines.Continuation;

import app.coroutines.SuspendLambda;

import intrinsics.CoroutineSingletons;

import security.CoroutineUtils;

import functions.Function2;

public final class NegateBooleanLambda extends SuspendLambda implements Function2 {
  public boolean value;
  public NegateBooleanLambda(int arity, Continuation continuation) {
    super(arity, continuation);
  }
  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    // Arity is fixed at 2 for every copy, whatever this instance was built with.
    NegateBooleanLambda lambda = new NegateBooleanLambda(2, continuation);
    lambda.value = ((Boolean) obj).booleanValue();
    return lambda;
  }
  @Override
  public final Object invoke(Object obj, Object obj2) {
    ((Boolean) obj).booleanValue();
    return ((NegateBooleanLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }
  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    CoroutineUtils.throwOnFailure(obj);
    // Autoboxed, so true in gives Boolean.FALSE out.
    return !value;
  }
}
