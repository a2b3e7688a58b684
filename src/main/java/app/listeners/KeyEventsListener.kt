package app.listeners

import mvi.Reporter
import mvi.ScreenInfo

/**
 * Key listener holding the screen info and reporter it was built with.
 */
class KeyEventsListener(val mviScreen: ScreenInfo, val reporter: Reporter) : OnKeyListener
