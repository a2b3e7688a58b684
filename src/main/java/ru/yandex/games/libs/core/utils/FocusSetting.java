package ru.yandex.games.libs.core.utils;

import android.app.UiModeManager;
import android.content.Context;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class FocusSetting {
  public final Context context;
  public final Lazy<Boolean> enabled;
  public FocusSetting(Context pContext) {
    this.context = pContext;
    // The service is created on first access, not in the constructor.
    // A TV (UI mode type 4) wants focus on its pages.
    this.enabled = LazyKt.lazy(() -> ((UiModeManager) context.getSystemService("uimode")).getCurrentModeType() == 4);
  }
}
