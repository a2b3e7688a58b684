package events

/** The screen's orientation changed to [orientation] (`Configuration.ORIENTATION_*`). */
data class Orientation(val orientation: Int)
