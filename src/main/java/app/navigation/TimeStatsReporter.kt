/*
 * Sends one analytics event with launch counters, the WebView package version, the installer and
 * the stored play and ad time totals, all read through `config`. Then, on Android 8.0 and above,
 * it queries usage summaries for mobile and Wi-Fi and passes each to `config.reportNetworkStats`.
 */
package app.navigation

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.webkit.WebViewCompat
import app.analytics.AppMetricaReporter
import counters.AppCounter
import ru.yandex.games.libs.core.utils.LaunchStats

class TimeStatsReporter(private val config: WidgetIdsProvider) {

    suspend fun report() {
        val prefs = config.prefs
        val count = AppCounter.getLaunchCount(prefs)
        // This is -1 when the app-launch key was never written.
        val appCount = prefs.getInt("lite_app_num_launches", 0) - 1
        val webViewVersion = config.context.let { ctx ->
            WebViewCompat.getCurrentWebViewPackage(ctx)?.versionName
        }
        // Totals are stored in milliseconds. Integer division by 1000 truncates, so 2999 ms
        // reports as 2 seconds.
        AppMetricaReporter.reportEventWithParams("time stats", mapOf(
            "count" to count,
            "appCount" to appCount,
            "webViewVersion" to webViewVersion,
            "installer" to config.installer,
            "totalTimePlayed" to (LaunchStats.getTotalTimePlayed(prefs) / 1000),
            "totalAdTime" to (prefs.getLong("total_ad_time", 0L) / 1000),
            "totalInterstitialAdTime" to (prefs.getLong("total_interstitial_ad_time", 0L) / 1000),
            "totalRewardedAdTime" to (prefs.getLong("total_rewarded_ad_time", 0L) / 1000)
        ))

        // The service is fetched before the version check. Each query spans Long.MIN_VALUE to
        // Long.MAX_VALUE with a null subscriber id.
        val networkStatsManager = config.context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mobile = networkStatsManager.querySummary(
                ConnectivityManager.TYPE_MOBILE,
                null, Long.MIN_VALUE, Long.MAX_VALUE
            )
            config.reportNetworkStats("mobile", mobile)

            val wifi = networkStatsManager.querySummary(
                ConnectivityManager.TYPE_WIFI,
                null, Long.MIN_VALUE, Long.MAX_VALUE
            )
            config.reportNetworkStats("wifi", wifi)
        }
    }
}
