package permissions

import android.content.Context
import helpers.KoinHelper

/** Whether the system lets the app post notifications (the same check under the worker's name). */
fun Context.hasSystemNotificationPermission(): Boolean = KoinHelper.hasNotificationPermission(this)
