/*
 * Lazily creates one MetricsTracker per key and caches it. Every tracker shares a single
 * StartupState and the dependencies passed in.
 */
package com.yandex.pulse.mvi;

import io.appmetrica.analytics.impl.Ve;

import java.util.HashMap;

import startup.StartupState;

public final class TrackerRegistry {

  public final HashMap trackers;

  public final StartupState state;

  public final TrackerDependencies dependencies;

  public TrackerRegistry(final TrackerDependencies dependencies) {
    trackers = new HashMap();
    final StartupState startupState = new StartupState();
    // The shared startup state begins as a cold start.
    startupState.startType = "cold";
    state = startupState;
    this.dependencies = dependencies;
  }

  public final MetricsTracker getTracker(final Ve ve) {
    HashMap hashMap = trackers;
    // A missing key creates a tracker and stores it, so later lookups with an equal key return the
    // same instance.
    MetricsTracker tracker = (MetricsTracker) hashMap.get(ve);
    if (tracker == null) {
      tracker = new MetricsTracker(ve, state, dependencies);
      hashMap.put(ve, tracker);
    }
    return tracker;
  }
}
