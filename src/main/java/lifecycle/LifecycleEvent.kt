/*
 * Four start and stop steps; ordinal follows the declaration order.
 */
package lifecycle

/**
 * Steps of the app's start that the startup-type detection looks at.
 */
enum class LifecycleEvent {
    PROCESS_INIT,
    ACTIVITY_ON_CREATE,
    ACTIVITY_ON_START,
    ACTIVITY_ON_STOP,
}
