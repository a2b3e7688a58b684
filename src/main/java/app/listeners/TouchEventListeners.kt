/*
 * Keeps a mutable list of touch listeners in insertion order; duplicates are allowed, and remove
 * drops only one copy.
 */
package app.listeners

class TouchEventListeners : TouchEventSource {

    val listeners = mutableListOf<OnTouchListener>()

    override fun addOnTouchListener(listener: OnTouchListener) {

        listeners.add(listener)

    }

    override fun removeOnTouchListener(listener: OnTouchListener) {

        listeners.remove(listener)

    }

}
