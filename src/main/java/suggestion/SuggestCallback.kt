/*
 * Kind picks the action: count a show in preferences, or drop the state's popup reference.
 */
package suggestion

import androidx.core.content.edit

/** The suggestion popup shown (kind 0: counted) or gone (kind 1: forgotten). */
class SuggestCallback(
    private val state: SuggestWidgetState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.prefs.edit {
                // A missing count reads 0, so the first show stores 1.
                putInt("widget_suggestion_shown_count", state.prefs.getInt("widget_suggestion_shown_count", 0) + 1)
            }
            else -> state.popup = null
        }
    }
}
