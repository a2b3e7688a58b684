package popup

/** Which popup a [PopupEventHandler] is. */
enum class ConnectionState {
    SUGGEST_WIDGET,
}
