// Stand-in for the AppMetrica analytics SDK (io.appmetrica.analytics), the maker's library, which is not
// used here. It keeps only the calls the app makes and records each report in memory, in order, so a run
// or a test can read back what the app sent; nothing leaves the device.
package io.appmetrica.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppMetrica {

    /** One report: its kind ("event", "revenue" or "error"), name, and the message, attributes or error given. */
    public static final class Report {
        public final String kind;
        public final String name;
        public final Object value;
        public final Throwable error;

        Report(String kind, String name, Object value, Throwable error) {
            this.kind = kind;
            this.name = name;
            this.value = value;
            this.error = error;
        }
    }

    private static final List<Report> reports = Collections.synchronizedList(new ArrayList<>());

    private AppMetrica() {
    }

    public static void reportEvent(String eventName) {
        reports.add(new Report("event", eventName, null, null));
    }

    public static void reportEvent(String eventName, String jsonValue) {
        reports.add(new Report("event", eventName, jsonValue, null));
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        reports.add(new Report("event", eventName, attributes, null));
    }

    public static void reportRevenue(Revenue revenue) {
        reports.add(new Report("revenue", revenue.currency.getCurrencyCode(), revenue, null));
    }

    public static void reportError(String groupIdentifier, String message, Throwable error) {
        reports.add(new Report("error", groupIdentifier, message, error));
    }

    /** What was reported so far, oldest first. */
    public static List<Report> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void clearReports() {
        reports.clear();
    }
}
