/*
 * Holds online state in a LiveData<Boolean> and hands this monitor to a ConnectivityCallback and
 * to a ConnectivityStateObserver added to the activity's lifecycle. Both getters expose that same
 * LiveData.
 */
package ru.yandex.games.libs.core.utils;

import android.net.ConnectivityManager;

import androidx.lifecycle.MutableLiveData;

import ru.yandex.games.libs.core.app.KoinActivity;

public final class ConnectivityStateMonitor {
  public final ConnectivityCallback lifecycleObserver;
  public final ConnectivityManager connectivityManager;
  public final MutableLiveData<Boolean> isOnline;
  public ConnectivityStateMonitor(ConnectivityManager connectivityManager, KoinActivity pKoinActivity) {
    this.connectivityManager = connectivityManager;
    // Initial value only: true when an active network exists at construction, false when
    // getActiveNetwork returns null.
    this.isOnline = new MutableLiveData(connectivityManager.getActiveNetwork() != null);
    this.lifecycleObserver = new ConnectivityCallback(this);
    pKoinActivity.getLifecycle().addObserver(new ConnectivityStateObserver(this));
  }

  /** The online state under the names the game and catalog screens read it by. */
  public final MutableLiveData<Boolean> getIsConnected() {
    return isOnline;
  }

  public final MutableLiveData<Boolean> getNetAvailabilityFlow() {
    // Same instance as getIsConnected, so both names always show the same value.
    return isOnline;
  }
}
