package popup

/** The app's popups, one handler each. */
enum class PopupScreen { RATE_US, SUGGEST_WIDGET, NOTIFICATIONS_SUGGEST }

/** The popups under the name the widget's handler gives them. */
typealias ConnectionState = PopupScreen
