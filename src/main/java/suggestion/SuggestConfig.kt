package suggestion

/** The settings of the widget suggestion (SuggestPreferences). */
interface SuggestConfig
