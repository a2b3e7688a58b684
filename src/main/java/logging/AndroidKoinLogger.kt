/*
 * Writes messages that pass the base logger's level filter to the Android log under one tag, or
 * drops all of them when mode is 0.
 */
package logging

import logger.BaseLogger
import logger.Level

import android.util.Log

class AndroidKoinLogger(level: Level, val mode: Int) : BaseLogger(level) {

    override fun write(level: Level, msg: String) {
        when (mode) {
            0 -> Unit
            else -> {
                // Any level outside the four listed falls back to error priority.
                when (level) {
                    Level.DEBUG -> Log.d(TAG, msg)
                    Level.INFO -> Log.i(TAG, msg)
                    Level.WARNING -> Log.w(TAG, msg)
                    Level.ERROR -> Log.e(TAG, msg)
                    else -> Log.e(TAG, msg)
                }
            }
        }
    }

    companion object {
        const val TAG = "[Koin]"
    }
}
