/*
 * Runs one of two actions on the notification suggest popup, chosen by kind, and each returns
 * Unit. Kind 0 handles the popup being hidden by a missclick: it drops the onDismiss callback
 * without calling it. Any other kind records when the suggestion was shown and how many times it
 * has been shown, then reports the event.
 */
package app.session2;

import kotlin.jvm.functions.Function0;

import io.appmetrica.analytics.AppMetrica;

import kotlin.Unit;

/**
 * Actions run on the notification suggest popup.
 */
public final class SuggestAction
implements Function0 {

    public final SuggestPopupState controller;

    public final int kind;

    public SuggestAction(
            final SuggestPopupState controller,
            final int kind
    ) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                final var controller = this.controller;
                // The value is unused. This call only throws a NullPointerException when events is
                // null.
                controller.events.getClass();
                AppMetrica.reportEvent("AllowNotificationsPopup suggest hidden by missclick");
                controller.onDismiss = null;
                return Unit.INSTANCE;
            }
            default: {
                final var controller = this.controller;
                final var time = System.currentTimeMillis();
                final var prefs = controller.prefs;
                final var editor0 = prefs.edit();
                // Time is stored as epoch milliseconds from System.currentTimeMillis.
                editor0.putLong("NOTIFICATIONS_REQUESTED_LAST_TIME_KEY", time).apply();
                // The count defaults to 0 when the key is absent, so the first show stores 1, and
                // each later show adds one to the stored value.
                final var count = prefs.getInt("NOTIFICATIONS_REQUEST_COUNT_KEY", 0) + 1;
                final var editor1 = prefs.edit();
                editor1.putInt("NOTIFICATIONS_REQUEST_COUNT_KEY", count).apply();
                AppMetrica.reportEvent("AllowNotificationsPopup notifications suggest shown");
                return Unit.INSTANCE;
            }
        }
    }
}
