package app.videoplayer

/** One of the welcome screen's titles, shown once the video has played [delayMs] milliseconds. */
class Step(val text: String, val delayMs: Int)
