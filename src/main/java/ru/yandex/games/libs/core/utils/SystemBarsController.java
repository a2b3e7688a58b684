/*
 * Switches the activity's window between fullscreen and normal. Fullscreen hides the system bars
 * and stops the decor from fitting them; normal shows the bars and fits the decor again.
 * fullscreen records the last value passed in.
 */
package ru.yandex.games.libs.core.utils;

import android.app.Activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.analytics.AppMetricaReporter;

import ru.yandex.games.libs.core.app.KoinActivity;

public final class SystemBarsController {
  public final KoinActivity activity;
  public boolean fullscreen;
  public int windowState;
  public SystemBarsController(KoinActivity activity, AppMetricaReporter appMetrica) {
    this.activity = activity;
    // Starts at -1; no method here changes it.
    this.windowState = -1;
  }
  public final void setFullscreen(boolean fullscreen) {
    this.fullscreen = fullscreen;
    Activity activity = this.activity;
    // Decor fits system windows only when not fullscreen; setFullscreen(true) passes false.
    WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), !fullscreen);
    // A new insets controller is built on each call from the current window and its decor view.
    WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
    if (fullscreen) {
      insetsController.hide(WindowInsetsCompat.Type.systemBars());
      // Hidden bars show up temporarily on swipe
      insetsController.setSystemBarsBehavior(2);
    } else {
      insetsController.show(WindowInsetsCompat.Type.systemBars());
    }
  }
}
