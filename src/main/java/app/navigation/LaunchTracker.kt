/*
 * Bundles the app's preferences with an event reporter that sends events to Adjust.
 */
package app.navigation

import android.content.SharedPreferences
import app.analytics.events.EventNameMapper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/** What the activity's retention events read and report to: the app's preferences and the token reporter. */
class LaunchTracker(val prefs: SharedPreferences) {
    val reporter = TokenReporter

    /** Tracks an event by its Adjust token (the genre's token where the build has one). */
    object TokenReporter {
        fun reportEvent(token: String) {
            // The token is first mapped through EventNameMapper, and the result is what Adjust
            // tracks as the event token.
            Adjust.trackEvent(AdjustEvent(EventNameMapper.resolveEventName(token)))
        }
    }
}
