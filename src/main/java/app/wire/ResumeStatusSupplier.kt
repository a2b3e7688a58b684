/*
 * Supplies the AppResumeStatus linear histogram from the shared factory; the single instance
 * serves as StabilityTracker's lazy initializer.
 */
package app.wire

import histogram.HistogramBase

class ResumeStatusSupplier private constructor() : () -> HistogramBase {
    override fun invoke(): HistogramBase {
        return histogram.HistogramFactory.getInstance().getLinearHistogram(1, 2, 3, "AppResumeStatus")
    }

    companion object {
        val instance: () -> HistogramBase = ResumeStatusSupplier()
    }
}
