/*
 * Static helpers for Java callers: a debug log line under one fixed tag, and a check that
 * notifications may be posted.
 */
package helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object KoinHelper {
    /** A debug log line of the app. */
    @JvmStatic
    fun log(message: String) {
        Log.d("Games", message)
    }

    /** Whether the app may post notifications: the runtime permission from Android 13, else the system switch. */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later only the runtime permission is checked; below that, the
            // app-wide notification switch decides.
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
}
