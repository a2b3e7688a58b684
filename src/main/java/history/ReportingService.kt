/*
 * Declares a feature keyed my_games_widget_suggestion, on by default, with four parameters. Its
 * functions expose a parameter's resolved value and isEnabled from Feature.
 */
package history

import app.di4.DefinitionAdapter
import features.BoolParam
import features.Feature
import features.IntParam
import features.Param
import features.ParamValue

/**
 * The "My games" widget suggestion feature: whether it may show, at most how many times, after how
 * many minutes played, and how many played minutes apart.
 */
class ReportingService(adapter: DefinitionAdapter) : Feature("my_games_widget_suggestion", adapter) {

    /** Whether a dismiss event closes the popup. */
    val flagKey = BoolParam(0, "dismiss_on_event", true)
    val shownCountKey = IntParam(0, "max_shown_count", 3)
    val minPlayedKey = IntParam(0, "min_minutes_played", 10)
    val minGapKey = IntParam(0, "min_minutes_between", 60)

    override val params: List<Param> = listOf(flagKey, shownCountKey, minPlayedKey, minGapKey)

    override val defaultValue: Boolean = true

    /**
     * Takes any Param, not only these four, and returns what Feature's resolveParam gives.
     */
    fun readConfig(param: Param): ParamValue = resolveParam(param)

    /**
     * Reports isEnabled as Feature computes it.
     */
    fun isSuggestionAllowed(): Boolean = isEnabled
}
