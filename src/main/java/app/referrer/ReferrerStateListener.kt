/*
 * Receives the install referrer service's connection results. On success it reads the referrer,
 * stores it in the CLID_PREFERENCES file under REFERRER and reports an event. On the failure codes
 * it only logs, through the tracker's logger.
 */
package app.referrer

import android.content.Context
import android.os.RemoteException
import app.analytics.AppMetricaReporter
import clid.ReferrerTracker
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import io.appmetrica.analytics.AppMetrica

/**
 * The install-referrer role of com/yandex/div/core/view2/P_2.kt (kind: [tracker] as its primary,
 * [client] as its secondary), which can't be built: saves the referrer once the service answers.
 */
class ReferrerStateListener(
    private val tracker: ReferrerTracker,
    private val client: InstallReferrerClient,
) : InstallReferrerStateListener {

    override fun onInstallReferrerServiceDisconnected() {
        // A disconnect is only logged; no reconnect is attempted.
        tracker.logger.log("referrer service disconnected")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // The response codes follow the Install Referrer library: 0 means OK, 1 means service
        // unavailable and 2 means feature not supported. Any other code logs nothing.
        if (responseCode != 0) {
            val logger = tracker.logger
            if (responseCode != 1) {
                if (responseCode == 2) {
                    logger.log("referrer api not supported")
                }
            } else {
                logger.log("referrer service not available")
            }
        } else {
            try {
                // Reading the referrer calls into the service and can throw RemoteException. That
                // is reported as an error rather than ending the callback.
                val referrerDetails = client.installReferrer
                // MODE_PRIVATE keeps the file readable only by this app.
                val sharedPreferences = tracker.context.getSharedPreferences("CLID_PREFERENCES", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("REFERRER", referrerDetails.installReferrer)
                // commit writes synchronously, so the referrer is stored before the event is
                // reported.
                editor.commit()
                // The event goes through the static AppMetrica API, after the commit above.
                AppMetrica.reportEvent("referrer saved")
            } catch (e: RemoteException) {
                // Nothing is written in this case, so REFERRER keeps any earlier value.
                AppMetricaReporter.reportError("referrer not saved", e.message, e)
            }
            // The connection is ended after both a successful read and a RemoteException.
            client.endConnection()
        }
    }
}
