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

    public final MutableLiveData<ViewState> state;
    public final MutableLiveData<ViewState> viewState;
    public final MutableLiveData<ViewState> stateLiveData;
    // Posted when the page's view must be built again (its render process is gone).
    public final SingleLiveEvent<kotlin.Unit> reloadEvent;
    public final SingleLiveEvent<kotlin.Unit> webViewRecreateLiveData;

    public ConnectionState connectionMode;

    public boolean wasConnected;

    public GamePageState(String gameUrl, AppMetricaReporter analytics) {
        this.gameUrl = gameUrl;
        this.analytics = analytics;
        this.connectionMode = ConnectionState.ONLINE;
        // state, viewState and stateLiveData are the same object, as are reloadEvent and
        // webViewRecreateLiveData.
        MutableLiveData<ViewState> mutableLiveData = new MutableLiveData<>(new ViewStateEmpty(null));
        this.state = mutableLiveData;
        this.viewState = mutableLiveData;
        this.stateLiveData = mutableLiveData;
        SingleLiveEvent<kotlin.Unit> singleLiveEvent = new SingleLiveEvent<>();
        this.reloadEvent = singleLiveEvent;
        this.webViewRecreateLiveData = singleLiveEvent;
        this.wasConnected = true;
    }

    /** A new load of url starts: the state goes back to empty until it completes. */
    public final void startLoading(String url) {
        showError(url);
    }

    /** The same as startLoading, under the name the catalog's link routing records a link by. */
    public final void record(String url) {
        showError(url);
    }

    /** The same as startLoading, under the game screen's name. */
    public final void updateUrl(String url) {
        showError(url);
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
        MutableLiveData<ViewState> mutableLiveData = this.state;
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
