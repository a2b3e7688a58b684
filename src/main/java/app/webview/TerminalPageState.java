/*
 * A GamePageState subclass with nothing of its own that passes its URL and reporter to the base.
 */
package app.webview;

import app.analytics.AppMetricaReporter;

public final class TerminalPageState extends GamePageState {
    public TerminalPageState(String str, AppMetricaReporter appMetricaReporter) {
        super(str, appMetricaReporter);
    }
}
