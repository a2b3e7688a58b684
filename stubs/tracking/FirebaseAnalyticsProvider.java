// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs Google Play services
// and a network to run. It keeps the one call the revenue reporters make, logEvent(name, params), and records
// each event in memory, in order, so a run or a test can read back what was logged; nothing leaves the device.
package tracking;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalyticsProvider {

    /** One logged event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final FirebaseAnalyticsProvider instance = new FirebaseAnalyticsProvider();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalyticsProvider() {
    }

    /**
     * Takes no Context, unlike Firebase Analytics, whose getInstance(Context) needs one.
     */
    public static FirebaseAnalyticsProvider getInstance() {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    /** What was logged so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void clearEvents() {
        events.clear();
    }
}
