/*
 * Reports a successful home-screen shortcut install to analytics, but only for broadcasts with the
 * shortcut-added action. Any other or null intent is ignored.
 */
package ru.yandex.games.libs.game_screen

import app.analytics.AppMetricaReporter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class GameShortcutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "general.intent.action.SHORTCUT_ADDED") {
            // Null when the extra is absent, and it is sent as appId in that state.
            val gameId = intent.getStringExtra("extra_shortcut_game_id")
            AppMetricaReporter.reportEventWithParams("shortcut install success", mapOf("appId" to gameId))
        }
    }
}
