// Stand-in for the maker's analytics SDK (AppMetrica): only the members the app calls.
package io.appmetrica.analytics

import android.os.SystemClock

/** A point in time on the uptime clock. */
class MviTimestamp(val uptimeMillis: Long) {
    companion object {
        @JvmStatic
        fun now(): MviTimestamp = MviTimestamp(SystemClock.uptimeMillis())
    }
}
