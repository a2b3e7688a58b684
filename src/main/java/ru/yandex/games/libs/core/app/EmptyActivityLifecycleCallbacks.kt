/*
 * Supplies empty bodies for every activity lifecycle callback, so subclasses override only what
 * they need. Only the created, resumed and paused callbacks can be overridden; the other four are
 * final.
 */
package ru.yandex.games.libs.core.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    final override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    final override fun onActivityStopped(activity: Activity) {}
    final override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    final override fun onActivityDestroyed(activity: Activity) {}
}
