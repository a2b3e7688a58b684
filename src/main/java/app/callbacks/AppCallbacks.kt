package app.callbacks

/** The launch controller's type as the app's callbacks know it; no member is called through it. */
interface AppCallbacks
