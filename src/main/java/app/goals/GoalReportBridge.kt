package app.goals

import android.webkit.JavascriptInterface
import events.EventLog
import org.json.JSONException
import org.json.JSONObject
import ru.yandex.games.libs.core.utils.ScriptSource

class GoalReportBridge(
    val analytics: GoalAnalytics,
    val secretStore: ScriptSource,
) {
    /**
     * Callable from page JavaScript in the WebView.
     */
    @JavascriptInterface
    fun reportGoalReached(secret: String, name: String, data: String) {
        // The secret is checked before any parsing, so nothing is reported for a wrong one.
        secretStore.checkAccess(secret.toByteArray())
        val params = mapOf("goal name" to name, "data" to data)
        var reportRawName = false
        try {
            // Only a JSON object with a boolean "reportRawName" enables the raw name; non-JSON
            // data, a missing key or a non-boolean value throws JSONException and leaves it false.
            reportRawName = JSONObject(data).getBoolean("reportRawName")
        } catch (e: JSONException) {
            // Missing or malformed flag: fall back to the generic event name.
        }
        // Only report the page's own goal name when it asks for it explicitly.
        val eventName = if (reportRawName) name else "activity goal reached"
        EventLog.logEvent(eventName, params)
        analytics.reporter.reportEvent(eventName, params)
    }
}
