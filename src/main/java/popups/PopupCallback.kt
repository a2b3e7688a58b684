/*
 * A single-method interface, so a lambda can serve as the close callback.
 */
package popups

/** Closes a popup once its button has done its work. */
fun interface PopupCallback {
    fun onClosed()
}
