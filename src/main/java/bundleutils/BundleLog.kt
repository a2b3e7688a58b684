package bundleutils

import android.os.Bundle

/** The bundle for a log line: "\nkey=value" per key, a nested bundle written out the same way. */
fun Bundle.toLogString(): String = keySet().joinToString("") { key ->
    @Suppress("DEPRECATION")
    val value = get(key)
    "\n$key=${if (value is Bundle) value.toLogString() else value.toString()}"
}
