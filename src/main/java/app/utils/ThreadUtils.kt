/*
 * Exposes a shared main-looper Handler for posting work to the main thread and a check for whether
 * the caller is on it.
 */
package app.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun isMainThread(): Boolean {
        val result = Thread.currentThread() == Looper.getMainLooper().thread
        return result
    }
}
