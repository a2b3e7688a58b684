package ru.yandex.games.libs.core.utils

import android.content.SharedPreferences

abstract class LaunchStats {
    companion object {
        val launchDefaultFlag: Int = 0
        /**
         * Captured when the companion is first initialized, not at each access.
         */
        val launchTimeMillis = System.currentTimeMillis()
        /** The launch time as the launch report reads it: milliseconds of currentTimeMillis, despite its name. */
        val START_TIME_NS = launchTimeMillis
        @JvmStatic
        fun getTotalTimePlayed(prefs: SharedPreferences): Long = prefs.getLong("total_time_played", 0)

    }

}
