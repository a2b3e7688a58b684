/*
 * Both suggestion buttons share this listener; every click ends by dismissing the popup, after any
 * pin request.
 */
package suggestion

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.view.View
import gameswidget.PlayingHistoryKeys
import popupview.SuggestPopup

/**
 * The suggestion popup's buttons: kind 0 closes it, kind 1 asks the launcher to pin the widget
 * and closes it.
 */
class SuggestClickListener(
    private val state: SuggestWidgetState,
    private val popup: SuggestPopup,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // requestPinAppWidget exists from API 26 (O), so below that kind 1 only dismisses.
        if (kind == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val activity = state.activity
            // With a null callback and null extras, the pin's outcome is not reported back.
            AppWidgetManager.getInstance(activity)
                .requestPinAppWidget(ComponentName(activity, PlayingHistoryKeys::class.java), null, null)
        }
        popup.dismiss()
    }
}
