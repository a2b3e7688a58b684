/*
 * The constructor is private and there is one shared instance, so every dismiss is the same
 * object.
 */
package gameswidget

import popup.NavigationEvent

/** Tells the widget suggestion popup to go (SuggestWidgetHandler). */
class DismissEvent private constructor() : NavigationEvent {
    companion object {
        @JvmField
        val instance = DismissEvent()
    }
}
