package app.listeners

import android.content.Context
import mvi.Reporter
import mvi.ScreenInfo

/**
 * Touch listener holding the screen info and reporter. The context may be null.
 */
class TouchEventsListener(
     val context: Context?, val mviScreen : ScreenInfo, val reporter: Reporter
) : OnTouchListener
