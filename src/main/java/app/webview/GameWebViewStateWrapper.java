/*
 * A GamePageState subclass that adds nothing and passes the game URL and analytics reporter up.
 */
package app.webview;

import app.analytics.AppMetricaReporter;

public final class GameWebViewStateWrapper extends GamePageState {
    public GameWebViewStateWrapper(String gameUrl, AppMetricaReporter analytics) {
        super(gameUrl, analytics);
    }
}
