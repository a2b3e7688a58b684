/*
 * Gathers install and usage facts for the launch reports: the installer package, the placed widget
 * ids, each network type's byte totals, and changes in notification permission. The installer is
 * looked up once and cached by lazy, while the other members query the system on each call.
 * Traffic and permission results go to the AppMetrica reporter. The permission's last value is
 * kept in the preferences, so only a change is reported.
 */
package app.navigation

import android.app.usage.NetworkStats
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Process
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import app.analytics.AppMetricaReporter
import gameswidget.PlayingHistoryKeys
import kotlinx.coroutines.CoroutineScope

/**
 * What the launch reports read about the app and its install: preferences, the installer, the
 * placed widgets, notification permission and network usage.
 */
class WidgetIdsProvider(
    val context: Context,
    val prefs: SharedPreferences,
    val reporter: AppMetricaReporter,
    val scope: CoroutineScope,
) {
    /** The installing package, or "error" when the package manager rejects the lookup. */
    val installer: String? by lazy {
        try {
            // getInstallSourceInfo exists from API 30; older releases use getInstallerPackageName.
            // Either can give null when no installer is recorded.
            if (Build.VERSION.SDK_INT >= 30) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: IllegalArgumentException) {
            "error"
        }
    }

    /** The ids of the placed "My games" widgets, or null when the widget manager can't read them. */
    fun obtainWidgetIds(): IntArray? = try {
        // The ids are those bound to the PlayingHistoryKeys component.
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, PlayingHistoryKeys::class.java))
    } catch (e: RuntimeException) {
        null
    }

    /** Reports this app's received and sent bytes in [stats], the usage of one network type. */
    fun reportNetworkStats(type: String, stats: NetworkStats) {
        val bucket = NetworkStats.Bucket()
        var rxBytes = 0L
        var txBytes = 0L
        // Only the buckets of this app's uid are summed: buckets of 100 and 50 received bytes for
        // this uid give an rxBytes of 150.
        while (stats.getNextBucket(bucket)) {
            if (bucket.uid == Process.myUid()) {
                rxBytes += bucket.rxBytes
                txBytes += bucket.txBytes
            }
        }
        // The stats are closed once read, so the caller must not use them again.
        stats.close()
        reporter.reportEventWithParams("network stats", mapOf("type" to type, "rxBytes" to rxBytes, "txBytes" to txBytes))
    }

    /**
     * Reports whether the system lets the app post notifications, when that differs from what the
     * last check stored.
     */
    suspend fun checkNotificationsPermissionState() {
        val granted = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // It returns early only when a value is stored and equals the current one, so the first
        // check always stores the value and reports it.
        if (prefs.contains(PERMISSION_STATE_KEY) && prefs.getBoolean(PERMISSION_STATE_KEY, granted) == granted) return
        prefs.edit { putBoolean(PERMISSION_STATE_KEY, granted) }
        reporter.reportEventWithParams("notifications permission state", mapOf("granted" to granted))
    }

    private companion object {
        const val PERMISSION_STATE_KEY = "NOTIFICATIONS_PERMISSION_GRANTED"
    }
}
