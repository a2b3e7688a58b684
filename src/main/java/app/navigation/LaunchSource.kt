/*
 * Classifies a launch intent by its data uri into one of six sources.
 */
package app.navigation

import android.content.Intent

/** Where the activity's launch intent came from. */
enum class LaunchSource {
    APP,
    WIDGET,
    SHORTCUT,
    FAKE_PUSH,
    WEB_LINK,
    DEEP_LINK;

    companion object {
        /** The app part of DeepLinkClassifier.classifyIntent, whose class can't compile here. */
        @JvmStatic
        fun fromIntent(intent: Intent): LaunchSource {
            // The checks run in order and the first match wins: four fixed authorities first, then
            // the custom scheme. An intent with no data, or one that matches none of them, counts
            // as APP.
            return when {
                intent.data?.authority == "MY_GAMES_WIDGET.authority" -> WIDGET
                intent.data?.authority == "GAME_SHORTCUT.authority" -> SHORTCUT
                intent.data?.authority == "FAKE_PUSH_AUTHORITY.authority" -> FAKE_PUSH
                intent.data?.authority == "playhop.com" -> WEB_LINK
                intent.data?.scheme == "playhop" -> DEEP_LINK
                else -> APP
            }
        }
    }
}
