package app.webview;

import androidx.lifecycle.MutableLiveData;

import app.analytics.AppMetricaReporter;
import ru.yandex.games.libs.core.android.arch.SingleLiveEvent;

/**
 * Holds the page's view state; a finished page ignores further progress until showError resets it.
 */
public abstract class GamePageState {
    public final AppMetricaReporter analytics;

    // Error to publish instead of the page once loading completes.
    public LoadError pendingError;

    public boolean finished;

    public boolean reloading;

    public final String gameUrl;

    public final MutableLiveData state;
    public final MutableLiveData stateView;
    public final SingleLiveEvent events;
    public final SingleLiveEvent eventView;

    public ConnectionState connectionState;

    public boolean enabled;

    public GamePageState(String gameUrl, AppMetricaReporter analytics) {
        this.gameUrl = gameUrl;
        this.analytics = analytics;
        this.connectionState = ConnectionState.ONLINE;
        // stateView and state are the same object, as are eventView and events.
        MutableLiveData mutableLiveData = new MutableLiveData<>(new ViewStateEmpty(null));
        this.state = mutableLiveData;
        this.stateView = mutableLiveData;
        SingleLiveEvent singleLiveEvent = new SingleLiveEvent<>();
        this.events = singleLiveEvent;
        this.eventView = singleLiveEvent;
        this.enabled = true;
    }

    public final void showError(String errorMessage) {
        // Clearing finished lets the next completed load publish again.
        this.finished = false;
        this.pendingError = null;
        this.state.setValue(new ViewStateEmpty(errorMessage));
    }

    public final void publishProgress(int progress, String str) {
        if (this.finished) {
            return;
        }
        LoadError loadError = this.pendingError;
        MutableLiveData mutableLiveData = this.state;
        // A pending error wins over content and is published even before progress reaches 100.
        if (loadError != null) {
            mutableLiveData.setValue(loadError);
            this.finished = true;
        } else if (progress == 100) {
            mutableLiveData.setValue(new ViewStateContent(str));
            this.finished = true;
        }
    }
}
