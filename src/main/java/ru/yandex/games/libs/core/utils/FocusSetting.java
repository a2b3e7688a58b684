package ru.yandex.games.libs.core.utils;

import android.content.Context;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.videoplayer.ActionHandler;

public final class FocusSetting {
  public final Context context;
  public final Lazy enabled;
  public FocusSetting(Context pContext) {
    this.context = pContext;
    // The service is created on first access, not in the constructor.
    this.enabled = LazyKt.lazy(new ActionHandler(this, 11));
  }
}
