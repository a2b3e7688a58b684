/*
 * Shared by the suggestion callbacks: SuggestCallback counts shows in prefs and clears popup,
 * SuggestClickListener pins through activity.
 */
package suggestion

import android.content.SharedPreferences
import history.ReportingService
import popupview.SuggestPopup
import ru.yandex.games.libs.core.app.KoinActivity

/** The widget suggestion in one activity: the popup while it shows. */
class SuggestWidgetState(
    val reportingService: ReportingService,
    val activity: KoinActivity,
    val prefs: SharedPreferences,
) {
    var popup: SuggestPopup? = null
}
