/*
 * Handles navigation events for the notification suggestion popup. handleEvent returns false,
 * leaving the event to other handlers, unless every check passes. When they all pass, it inflates
 * the popup, wires its two buttons and the state's dismiss callback, shows the popup at the bottom
 * and returns true.
 */
package app.session2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import helpers.KoinHelper
import java.util.concurrent.TimeUnit
import popup.GameScreen
import popup.MenuScreen
import popup.NavigationEvent
import popup.NavigationScreenEvent
import popup.NetworkMonitor
import popup.PopupEventHandler
import popup.PopupScreen
import popups.PopupCallback
import ru.yandex.games.R
import ui.popup.Popup

/**
 * Suggests allowing notifications on the way back from a game to the menu, while the
 * `notification_suggest` feature is on and notifications are not yet allowed, at most once in the
 * feature's interval.
 */
class SessionTracker(
    val state: SuggestPopupState,
    val source: SessionSource,
    networkMonitor: NetworkMonitor
) : PopupEventHandler(PopupScreen.NOTIFICATIONS_SUGGEST) {

    init {
        networkMonitor.register(this)
    }

    override fun handleEvent(event: NavigationEvent): Boolean {
        if (event !is NavigationScreenEvent || event.from !is GameScreen || event.to !is MenuScreen) return false
        val feature = source.feature
        if (!feature.isEnabled) return false
        val prefs = state.prefs
        // The popup is skipped only when the stored allowed flag and the system permission both
        // hold; if either is missing, it can show.
        if (prefs.getBoolean("NOTIFICATIONS_ALLOWED_KEY", false) &&
            KoinHelper.hasNotificationPermission(state.activity)
        ) return false
        // The setting is in minutes, so 60 gives 3,600,000 ms. The value must be an Int for the
        // cast.
        val interval = TimeUnit.MINUTES.toMillis((feature.resolve(feature.intervalSetting).value as Int).toLong())
        // A value of -1 means the popup was never shown, which always passes.
        val lastShown = prefs.getLong("NOTIFICATIONS_REQUESTED_LAST_TIME_KEY", -1L)
        if (lastShown != -1L && System.currentTimeMillis() - lastShown < interval) return false

        val view = LayoutInflater.from(state.activity).inflate(R.layout.notifications_suggest_popup, null)
        val popup = Popup(state.activity, view, SuggestAction(state, 0), SuggestAction(state, 1))
        // This lets the state close the popup later.
        state.onDismiss = PopupCallback { popup.dismiss() }
        ViewCompat.requireViewById<View>(view, R.id.notifications_decline_button).setOnClickListener(PopupClickListener(state, 0))
        ViewCompat.requireViewById<View>(view, R.id.notifications_allow_button).setOnClickListener(PopupClickListener(state, 1))
        popup.show(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        return true
    }
}
