/*
 * Handles clicks on the two buttons of the notification suggest popup, and both buttons work on
 * one shared SuggestPopupState. Kind 0 reports a decline. Any other kind stores the allowed flag
 * in preferences and checks the notification permission. If the permission is missing, it asks the
 * system for it on Android 13 and later, and on older versions it only reports that the user must
 * turn it on by hand. Both paths then call the state's onDismiss callback and clear it.
 */
package app.session2;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import helpers.KoinHelper;

import io.appmetrica.analytics.AppMetrica;

/**
 * Click listeners of the notification suggest popup buttons.
 */
public final class PopupClickListener
implements View.OnClickListener {

    public final SuggestPopupState controller;

    public final int kind;

    public PopupClickListener(final SuggestPopupState controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(View it) {
        switch (this.kind) {
            case 0: {
                final var controller = this.controller;
                AppMetrica.reportEvent("AllowNotificationsPopup notifications declined");
                final var callback = controller.onDismiss;
                if (callback != null) callback.onClosed();
                // The callback is cleared after it runs, so a second click, or a click on the
                // other button that shares this state, cannot close the popup twice.
                controller.onDismiss = null;
                return;
            }
            default: {
                final var controller = this.controller;
                AppMetrica.reportEvent("AllowNotificationsPopup notifications allowed");
                controller.prefs.edit().putBoolean("NOTIFICATIONS_ALLOWED_KEY", true).apply();
                final var activity = controller.activity;
                // The preference is saved before this check, so the user's choice is kept even
                // when the system request that follows is denied.
                if (!KoinHelper.hasNotificationPermission(activity)) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On
                    // older versions nothing is requested, and only the analytics event is sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        AppMetrica.reportEvent("AllowNotificationsPopup request system permission");
                        // 101010101 is the permission request code
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101010101);
                    } else {
                        AppMetrica.reportEvent("AllowNotificationsPopup only manual permission turning");
                    }
                } else {
                    AppMetrica.reportEvent("AllowNotificationsPopup notifications permission already granted");
                }
                final var callback = controller.onDismiss;
                if (callback != null) callback.onClosed();
                controller.onDismiss = null;
                return;
            }
        }
    }
}
