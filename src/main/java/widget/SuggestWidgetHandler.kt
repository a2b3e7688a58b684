/*
 * Reacts to popup navigation events for the games-widget suggestion. A dismiss event closes and
 * forgets the current popup. A visibility event hides or shows its close button. A move from a
 * game screen to a menu screen may show a new suggestion popup. Whether it shows depends on stored
 * preferences and on thresholds read through the reporting service. After it is shown, the current
 * total play time is saved as the baseline for the next gap check. The popup reference in the
 * shared state is the link between these paths.
 */
package widget

import android.view.View
import androidx.core.content.edit
import gameswidget.DismissEvent
import java.util.concurrent.TimeUnit
import popup.ConnectionState
import popup.GameScreen
import popup.MenuScreen
import popup.NavigationEvent
import popup.NavigationScreenEvent
import popup.NetworkMonitor
import popup.PopupEventHandler
import popup.PopupVisibilityEvent
import popupview.SuggestPopup
import ru.yandex.games.libs.core.utils.LaunchStats
import ru.yandex.games.mygameswidget.R
import ru.yandex.games.mygameswidget.databinding.MyGamesWidgetSuggestionBinding
import suggestion.SuggestCallback
import suggestion.SuggestClickListener
import suggestion.SuggestConfig
import suggestion.SuggestPreferences
import suggestion.SuggestWidgetState

internal class SuggestWidgetHandler(
    private val state: SuggestWidgetState,
    private val config: SuggestConfig,
    networkMonitor: NetworkMonitor
) : PopupEventHandler(ConnectionState.SUGGEST_WIDGET) {

    init {
        // Joins the popup host, which hands the handler the navigation events.
        networkMonitor.register(this)
    }

    override fun handleEvent(event: NavigationEvent): Boolean {
        // The popup is dismissed only when the configured flag is true, but the reference is
        // always cleared and the event is always consumed.
        if (event == DismissEvent.instance) {
            val reporting = state.reportingService
            if (reporting.readConfig(reporting.flagKey).value as Boolean) {
                state.popup?.dismiss()
            }
            state.popup = null
            return true
        }
        if (event is PopupVisibilityEvent) {
            val popup = state.popup
            if (popup != null) {
                popup.contentView.findViewById<View>(R.id.close_button)?.visibility =
                    if (event.visibility == 2) 8 else 0
            }
            return true
        }
        // Events not handled here return false, so they are not consumed.
        if (event !is NavigationScreenEvent) {
            return false
        }
        val from = event.from
        if (from !is GameScreen || event.to !is MenuScreen) {
            return false
        }
        val config = config as SuggestPreferences
        // Total time played, in whole minutes.
        val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(
            LaunchStats.getTotalTimePlayed(
                config.prefs
            )
        )
        // Minutes played since the suggestion was last shown. When it was never shown the stored
        // value is -1, and this result is not used.
        val elapsedMinutes2 = TimeUnit.MILLISECONDS.toMinutes(
            LaunchStats.getTotalTimePlayed(
                config.prefs
            ) - config.prefs.getLong("WIDGET_SUGGESTION_LAST_SHOWN_TIME_PLAYED", -1L)
        )
        
        // When the feature is disabled, no reporting-service checks run.
        if (!config.enabledFlag.value) return false
        
        with(config.reportingService) {
            // All must hold: suggestions are allowed, the widget is not already enabled, the shown
            // count is below the configured maximum, enough total minutes have been played, and it
            // was either never shown or the configured gap has passed. For example, with 45
            // minutes played, the last show at 40 and a minimum gap of 10, the gap is 5 and
            // nothing is shown.
            if (isSuggestionAllowed() && !config.prefs.getBoolean(
                    "MY_GAMES_WIDGET_ENABLED",
                    false
                ) && config.prefs.getInt("widget_suggestion_shown_count", 0) < (readConfig(
                    shownCountKey
                ).value as Int) && elapsedMinutes >= (readConfig(
                    minPlayedKey
                ).value as Int) && (config.prefs.getLong(
                    "WIDGET_SUGGESTION_LAST_SHOWN_TIME_PLAYED",
                    -1L
                ) == -1L || elapsedMinutes2 >= (readConfig(
                    minGapKey
                ).value as Int))
            ) {
                MyGamesWidgetSuggestionBinding.inflate(state.activity.layoutInflater).also { binding ->
                    val createLinearLayout = binding.root
                    val createSuggestPopup = SuggestPopup(
                        state.activity, createLinearLayout, SuggestCallback(
                            state, 0
                        ), SuggestCallback(
                            state, 1
                        )
                    )
                    binding.closeButton.setOnClickListener(
                        SuggestClickListener(
                            state, createSuggestPopup, 0
                        )
                    )
                    binding.myGamesWidgetSuggestionLaunchButton.setOnClickListener(
                        SuggestClickListener(
                            state, createSuggestPopup, 1
                        )
                    )
                    binding.myGamesWidgetSuggestionTitle.setText(state.activity.getString(R.string.variant_branding_new_launcher_widget_suggestion_title))
                    // Stored before showing, so later dismiss and visibility events can reach this
                    // popup.
                    state.popup = createSuggestPopup
                    createSuggestPopup.show(81)
                    val state2 = state.prefs
                    val currentTimePlayed = LaunchStats.getTotalTimePlayed(
                        state2
                    )
                    // commit = true writes synchronously, so the new baseline is saved before the
                    // event returns.
                    state2.edit(commit = true) {
                        putLong(
                            "WIDGET_SUGGESTION_LAST_SHOWN_TIME_PLAYED",
                            currentTimePlayed
                        )
                    }
                    return true
                }
            }
            return false
        }
    }
}
