package counters

import android.content.SharedPreferences

/** The launch counters kept in the app's preferences. */
object AppCounter {
    /**
     * Activity launches counted so far; before the first count is stored, the stored app launches
     * less one.
     */
    @JvmStatic
    fun getLaunchCount(preferences: SharedPreferences): Int =
        preferences.getInt("lite_app_activity_num_launches",
            preferences.getInt("lite_app_num_launches", 0) - 1)
}
