package app.wire

/**
 * A buffer of recorded histogram samples; [drainSamples] returns and clears them.
 */
class SampleBuffer {
    @JvmField
    val samples = ArrayList<TimedEventBatch>()

    @JvmField
    val otherSamples = ArrayList<TimedEventBatch>()

    /**
     * Returns a copy of samples and empties the list even if copying throws; otherSamples is left
     * as it is.
     */
    fun drainSamples(): Array<TimedEventBatch> {
        return try {
            samples.toTypedArray()
        } finally {
            samples.clear()
        }
    }
}
