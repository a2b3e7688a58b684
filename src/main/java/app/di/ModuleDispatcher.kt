/*
 * dispatch never suspends. With one replayed slot and sixteen extra, an event is lost only when a
 * slow collector has filled the buffer, and then tryEmit returns false.
 */
package app.di

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The app's bus for screen-wide events (such as [events.Orientation], which the main activity
 * dispatches on each configuration change): collectors of [events] get each one, and a new collector
 * gets the last.
 */
class ModuleDispatcher {
    private val _events = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 16)
    val events: SharedFlow<Any> = _events

    fun dispatch(event: Any) {
        _events.tryEmit(event)
    }
}
