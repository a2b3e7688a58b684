package drawing

/** Called by [app.listeners.ViewDrawListener] on the first draw. */
typealias ViewCallback = () -> Unit
