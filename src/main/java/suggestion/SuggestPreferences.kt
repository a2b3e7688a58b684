package suggestion

import android.content.SharedPreferences
import history.ReportingService

/**
 * The widget suggestion's settings: the stored counters, whether the launcher can pin widgets
 * ([enabledFlag]) and the remote limits ([reportingService]).
 */
class SuggestPreferences(
    val prefs: SharedPreferences,
    val enabledFlag: Lazy<Boolean>,
    val reportingService: ReportingService,
) : SuggestConfig
