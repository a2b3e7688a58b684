/*
 * Two-argument suspend lambda that flushes the interceptor's cookie manager and yields Unit.
 * create binds a fresh copy to a continuation, invoke runs that copy straight away, and
 * invokeSuspend flushes without ever suspending.
 */
package ru.yandex.games.libs.core.network;

import app.di.CoroutineScope;

import lazy.Unit;

import coroutines.Continuation;

import app.coroutines.SuspendLambda;

import intrinsics.CoroutineSingletons;

import security.CoroutineUtils;

import functions.Function2;

public final class FlushCookiesLambda extends SuspendLambda implements Function2 {
  public final AppBackendInterceptor interceptor;
  public FlushCookiesLambda(AppBackendInterceptor pAppBackendInterceptor, Continuation pContinuation) {
    super(2, pContinuation);
    this.interceptor = pAppBackendInterceptor;
  }
  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new FlushCookiesLambda(this.interceptor, continuation);
  }
  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The scope argument is cast but never stored; only the continuation and the interceptor go
    // into the new instance.
    FlushCookiesLambda lRet = (FlushCookiesLambda) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    // Whatever invokeSuspend returns is discarded, so invoke always returns Unit.
    lRet.invokeSuspend(unit);
    return unit;
  }
  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    CoroutineUtils.throwOnFailure(result);
    // Writes the in-memory cookies to persistent storage
    this.interceptor.getCookieManager().flush();
    return Unit.INSTANCE;
  }
}
