package strings

/** The preference key of [key] for one home-screen widget instance. */
fun prefKey(widgetId: Int, key: String): String = "${key}_$widgetId"
