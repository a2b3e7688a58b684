/*
 * Writes each event at info level as its name followed by the map's toString.
 */
package events

import android.util.Log

/** The app's own log of the events it reports, in logcat. */
object EventLog {
    fun logEvent(name: String, params: Map<String, Any?>) {
        Log.i("EventLog", "$name $params")
    }
}
