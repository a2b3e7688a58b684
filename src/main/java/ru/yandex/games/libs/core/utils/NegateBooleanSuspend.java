/*
 * Suspend lambda over the Kotlin coroutine classes that returns the inverse of the Boolean it
 * receives. create stores the argument in value on a new instance, invoke runs that instance
 * directly, and invokeSuspend answers in one step without suspending.
 */
package ru.yandex.games.libs.core.utils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

public final class NegateBooleanSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
  public boolean value;
  public NegateBooleanSuspend(int arity, Continuation continuation) {
    super(arity, continuation);
  }
  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    NegateBooleanSuspend lambda = new NegateBooleanSuspend(2, continuation);
    lambda.value = ((Boolean) obj).booleanValue();
    return lambda;
  }
  @Override
  public final Object invoke(Object obj, Object obj2) {
    ((Boolean) obj).booleanValue();
    return ((NegateBooleanSuspend) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }
  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the lambda was resumed with a failed Result.
    ResultKt.throwOnFailure(obj);
    return !value;
  }
}
