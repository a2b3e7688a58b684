/*
 * Builds an android.util.Size, width then height, from the activity's resource DisplayMetrics.
 */
package ui

import android.app.Activity
import android.util.Size

object ScreenUtils {
    /** The size of the activity's display in pixels. */
    fun getScreenSize(activity: Activity): Size {
        val metrics = activity.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}
