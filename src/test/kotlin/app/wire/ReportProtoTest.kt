/*
 * Builds a tree of nano-protobuf report messages, encodes it with MessageNano and decodes the
 * bytes into a fresh Payload(0). It then checks each nested field and that encoding again yields
 * the same bytes. The histogram helper makes TimedEventBatch values with derived counts, so nested
 * repeated messages are covered both with and without entries.
 */
package app.wire

import com.google.protobuf.nano.MessageNano
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ReportProtoTest {

    /**
     * Each bucket pair is (min, samples) and becomes a Stats from min to min + 1 with samples as
     * sizeBytes. Count sums min × samples, so 1 to 4 and 3 to 1 give 1×4 + 3×1 = 7; with no
     * buckets, count is 0 and entries is empty.
     */
    private fun histogram(nameHash: Long, vararg buckets: Pair<Long, Long>) = TimedEventBatch().apply {
        time = nameHash
        count = buckets.sumOf { it.first * it.second }
        entries = buckets.map { (min, samples) ->
            Stats().apply { startTime = min; endTime = min + 1; sizeBytes = samples }
        }.toTypedArray()
    }

    @Test
    fun reportWithProfileHistogramsAndLibrarySurvivesEncoding() {
        val library = Payload(1).apply {
            primary = "2.1.0"
            tertiary = "com.example.lib"
            secondary = 3
            quaternary = arrayOf(FixedPairMessage(0).apply { first = 11; second = -7 })
            quinary = StringMessage().apply { text = "api-key" }
        }
        val report = Payload(0).apply {
            primary = -42L
            secondary = 5
            tertiary = Envelope().apply {
                title = "en-US"
                state = 2
                items = arrayOf(FixedPairMessage(1).apply { first = 1; second = 2 })
            }
            // The second histogram has no buckets, which puts an empty repeated field next to a
            // filled one.
            quaternary = arrayOf(histogram(99L, 1L to 4L, 3L to 1L), histogram(-5L))
            quinary = arrayOf(VariantMessage(0).apply {
                payload = library
                extra = arrayOf(histogram(7L, 0L to 2L))
            })
        }

        val bytes = MessageNano.toByteArray(report)
        // The decoded fields come back with wider types, so the checks below cast them to the
        // message classes they were built from.
        val decoded = MessageNano.mergeFrom(Payload(0), bytes)

        assertEquals(-42L, decoded.primary)
        assertEquals(5, decoded.secondary)
        val profile = decoded.tertiary as Envelope
        assertEquals("en-US", profile.title)
        assertEquals(2, profile.state)
        assertEquals(listOf(1 to 2), profile.items.map { it.first to it.second })
        val histograms = decoded.quaternary as Array<*>
        assertEquals(listOf(99L, -5L), histograms.map { (it as TimedEventBatch).time })
        val first = histograms[0] as TimedEventBatch
        assertEquals(7L, first.count)
        assertEquals(listOf(1L to 4L, 3L to 1L), first.entries.map { it.startTime to it.sizeBytes })
        val lib = (decoded.quinary as Array<*>).single() as VariantMessage
        val info = lib.payload as Payload
        assertEquals(listOf("2.1.0", "com.example.lib", 3), listOf(info.primary, info.tertiary, info.secondary))
        assertEquals(listOf(11 to -7), (info.quaternary as Array<*>).map { (it as FixedPairMessage).first to it.second })
        assertEquals("api-key", (info.quinary as StringMessage).text)
        assertEquals(7L, ((lib.extra as Array<*>).single() as TimedEventBatch).time)
        // Equal bytes after a second encoding show that decoding kept every field, including those
        // not checked one by one.
        assertArrayEquals(bytes, MessageNano.toByteArray(decoded))
    }
}
