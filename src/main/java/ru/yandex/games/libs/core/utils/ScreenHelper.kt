/*
 * Holds an orientation and pushes it to the activity only on setEnabled(true); assigning
 * requestedOrientation alone waits for the next enable, and disabling changes nothing on the
 * activity.
 */
package ru.yandex.games.libs.core.utils

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * The orientation a game asks for ([requestedOrientation]), applied to [activity] again whenever
 * the game's screen is enabled.
 */
class ScreenHelper(val activity: Activity) {
    var requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var active = false

    fun setEnabled(enabled: Boolean) {
        active = enabled
        if (active) activity.requestedOrientation = requestedOrientation
    }
}
