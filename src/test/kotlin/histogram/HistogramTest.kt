/*
 * Checks two histogram kinds: a named linear histogram from HistogramFactory and a
 * SparseHistogram. Each snapshot returns only the samples added since the previous one, read
 * through the samples' bucket iterator.
 */
package histogram

import metrics.HistogramSamples
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistogramTest {

    private fun HistogramSamples.buckets(): Map<Int, Int> {
        // Walks the iterator until isDone, keeping bucket to count in iteration order.
        val result = linkedMapOf<Int, Int>()
        val it = iterator()
        while (!it.isDone) {
            result[it.bucket] = it.count
            it.next()
        }
        return result
    }

    @Test
    fun linearHistogramCountsEachSnapshotsNewSamplesPerBucket() {
        val histogram = HistogramFactory.getInstance().getLinearHistogram(1, 5, 6, "Test.Linear")
        // The same name and arguments give back the same instance.
        assertSame(histogram, HistogramFactory.getInstance().getLinearHistogram(1, 5, 6, "Test.Linear"))

        histogram.addOne(3)
        histogram.addOne(3)
        val first = histogram.snapshot()
        assertEquals(mapOf(3 to 2), first.buckets())
        assertEquals(2, first.stats.count.get())
        assertEquals(6L, first.stats.minValue.get())

        // Out-of-range values go to the end buckets, as the next snapshot shows: -4 joins 0 in
        // bucket 0, and 7 lands in bucket 5.
        histogram.addOne(0)
        histogram.addCount(7, 3)
        histogram.addOne(-4)
        histogram.addOne(3)
        val second = histogram.snapshot()
        assertEquals(mapOf(0 to 2, 3 to 1, 5 to 3), second.buckets())
        // The total is 2 + 1 + 3 samples.
        assertEquals(6, second.sumCounts())
        assertEquals(0, histogram.flagsFor(second))
        // Nothing was added since the last snapshot, so the next one is empty.
        assertEquals(emptyMap<Int, Int>(), histogram.snapshot().buckets())
    }

    @Test
    fun sparseHistogramCountsEachValue() {
        val histogram = SparseHistogram()
        histogram.addOne(404)
        histogram.addCount(200, 2)
        histogram.addOne(404)
        // A zero count adds no bucket for 500.
        histogram.addCount(500, 0)

        assertEquals(mapOf(200 to 2, 404 to 2), histogram.snapshot().buckets())
        histogram.addOne(200)
        // The first snapshot took the earlier samples, so only the new 200 remains.
        assertEquals(mapOf(200 to 1), histogram.snapshot().buckets())
    }
}
