/*
 * Constructing it sends PROCESS_INIT to the launch state once; the instance keeps nothing
 * afterwards.
 */
package app.startup

import app.startup.info.LaunchState
import lifecycle.LifecycleEvent

/**
 * Records the process start for the startup type, so it must be created when the app starts.
 */
class AnalyticsService(launchState: LaunchState) {
    init {
        launchState.onLifecycleEvent(LifecycleEvent.PROCESS_INIT)
    }
}
