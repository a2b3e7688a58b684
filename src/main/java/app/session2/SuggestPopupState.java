/*
 * Holds what PopupClickListener and SuggestAction share: the activity used for permission checks
 * and requests, the analytics reporter, and the preferences where suggestion choices and counters
 * are kept.
 */
package app.session2;

import app.analytics.AppMetricaReporter;

import android.content.SharedPreferences;

import popups.PopupCallback;

import ru.yandex.games.libs.core.app.KoinActivity;

/**
 * State of the notification suggest popup.
 */
public final class SuggestPopupState {

    public final KoinActivity activity;

    public final AppMetricaReporter events;

    public final SharedPreferences prefs;

    /**
     * The only mutable field. Each handler either calls it and then sets it to null, or sets it to
     * null without calling it.
     */
    public PopupCallback onDismiss;

    public SuggestPopupState(
            final KoinActivity activity,
            final AppMetricaReporter events,
            final SharedPreferences prefs
    ) {
        this.activity = activity;
        this.events = events;
        this.prefs = prefs;
    }
}
