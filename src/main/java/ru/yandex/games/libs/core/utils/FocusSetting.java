package ru.yandex.games.libs.core.utils;

import android.content.Context;

import lazy.Lazy;

import lazyinit.LazyFactory;

import lambdas.ServiceLambda;

public final class FocusSetting {
  public final Context context;
  public final Lazy lazyService;
  public FocusSetting(Context pContext) {
    this.context = pContext;
    // The service is created on first access, not in the constructor.
    this.lazyService = LazyFactory.lazy(new ServiceLambda(this, 11));
  }
}
