/*
 * Collects lifecycle events and logs each addition with the running count; ACTIVITY_ON_STOP clears
 * the list without being stored.
 */
package app.mvi;

import android.util.Log;

import java.util.ArrayList;

import lifecycle.LifecycleEvent;

public final class LifecycleEventReporter {
	/**
	 * Holds the events received since the last stop, in arrival order.
	 */
	public final ArrayList events = new ArrayList(3);
	public final void onLifecycleEvent(LifecycleEvent event) {
		if (event == LifecycleEvent.ACTIVITY_ON_STOP) {
			events.clear();
		} else {
			events.add(event);

			int size = events.size();
			Log.d("MVI-REPORTER", "lifecycle event collected - add event: " + event + " events: " + size);
		}
	}
}
