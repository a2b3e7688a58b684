/*
 * Wraps the install-referrer client for app start; logger writes its lines at info level under the
 * tag ReferrerTracker.
 */
package clid

import android.content.Context
import android.util.Log
import app.referrer.ReferrerStateListener
import com.android.installreferrer.api.InstallReferrerClient

/**
 * Captures the install referrer once: at the start, until the Play install-referrer service has
 * given it, it is asked for and saved to the "CLID_PREFERENCES" file under "REFERRER".
 */
class ReferrerTracker(val context: Context) {

    val logger = Logger()

    fun start() {
        // Any stored value counts, even an empty one, because contains checks only that the key
        // exists; in that case no connection is opened.
        if (context.getSharedPreferences("CLID_PREFERENCES", Context.MODE_PRIVATE).contains("REFERRER")) return
        val client = InstallReferrerClient.newBuilder(context).build()
        // The listener receives both this tracker and the client, so the handling of the outcome
        // lives in ReferrerStateListener.
        client.startConnection(ReferrerStateListener(this, client))
    }

    /** The connection's outcomes, to the log. */
    class Logger {
        fun log(message: String) {
            Log.i("ReferrerTracker", message)
        }
    }
}
