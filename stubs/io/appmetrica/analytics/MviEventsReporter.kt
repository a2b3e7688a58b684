// Stand-in for the maker's analytics SDK (AppMetrica): only the members the app calls.
package io.appmetrica.analytics

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

/** Receives a screen's lifecycle, draw and input events for its screen metrics. */
interface MviEventsReporter {
    fun onCreate(
        screen: Any,
        savedInstanceState: Bundle?,
        timestamp: MviTimestamp,
        startupType: MviMetricsReporter.StartupType,
    )

    fun onStart(screen: Any, timestamp: MviTimestamp)

    fun onFullyDrawn(screen: Any, timestamp: MviTimestamp)

    fun onKeyEvent(screen: Any, event: KeyEvent)

    fun onTouchEvent(context: Context?, screen: Any, event: MotionEvent)

    fun onStop(screen: Any)

    fun onDestroy(screen: Any)
}
