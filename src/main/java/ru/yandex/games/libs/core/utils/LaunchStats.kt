package ru.yandex.games.libs.core.utils

import android.content.SharedPreferences

abstract class LaunchStats {
    companion object {
        val launchDefaultFlag: Int = 0
        /**
         * Captured when the companion is first initialized, not at each access.
         */
        val launchTimeMillis = System.currentTimeMillis()
        val START_TIME_NS = System.nanoTime()
        @JvmStatic
        fun getTotalTimePlayed(prefs: SharedPreferences): Long = prefs.getLong("total_time_played", 0)

    }

}
