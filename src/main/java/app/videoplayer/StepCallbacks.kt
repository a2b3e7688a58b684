/*
 * Advances the title index by at most one per run, and reposts the progress task until the last
 * title is reached.
 */
package app.videoplayer

/**
 * Moves the welcome titles on with the video: each run (the host's progress task, every 16 ms from
 * the start of playback) shows the next title once the video has played as long as its step says,
 * until the last title is shown.
 */
class StepCallbacks(val controller: TitleController, val kind: Int) : Runnable {
    /** The index of the title shown. */
    var step = 0

    override fun run() {
        val host = controller.host
        val steps = controller.steps
        // With delays of 0, 1500 and 3000, a position of 1600 moves step from 0 to 1. Once step
        // reaches the last title, the reposting stops.
        if (step + 1 < steps.size && host.target.getPosition() >= steps[step + 1].delayMs) {
            step++
            controller.switchTitle(step) {}
        }
        if (step + 1 < steps.size) host.handler.postDelayed(host.progressTask, 16)
    }

    fun cancel() {
        controller.host.handler.removeCallbacks(controller.host.progressTask)
    }
}
