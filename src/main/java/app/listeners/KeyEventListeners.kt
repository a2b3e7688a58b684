/*
 * Keeps a mutable list of key listeners in insertion order; the same listener can be added twice,
 * and remove drops only one copy.
 */
package app.listeners

class KeyEventListeners : KeyEventSource {

    val listeners = mutableListOf<OnKeyListener>()

    override fun addOnKeyListener(listener: OnKeyListener) {

        listeners.add(listener)

    }

    override fun removeOnKeyListener(listener: OnKeyListener) {

        listeners.remove(listener)

    }

}
