/*
 * Routes one histogram's samples into the log that PulseReporter.flushLogs is building. With no
 * current library they go to the main SampleBuffer; otherwise they go to a per-library buffer
 * created on first use. It works only while protoHolder holds a LogBuilder.
 */
package app.wire

import histogram.HistogramBase
import logs.LogBuilder
import snapshot.HistogramSamples

class HistogramRecorder(private val host: PulseReporter) {

    fun record(histogram: HistogramBase, source: HistogramSamples) {
        val rep = host
        val factory = rep.protoHolder!!.value as LogBuilder
        val lib = rep.currentLibrary
        val name = histogram.name

        if (lib == null) {
            val prefix = rep.histogramPrefix
            LogBuilder.addToRegistry(factory.samples as SampleBuffer, prefix, name, source)
        } else {
            val prefix = rep.histogramPrefix
            @Suppress("UNCHECKED_CAST")
            val map = factory.libraryBuffers as HashMap<String, SampleBuffer>
            if (!map.containsKey(lib)) {
                map[lib] = SampleBuffer()
            }
            val buf = map[lib]!!
            LogBuilder.addToRegistry(buf, prefix, name, source)
        }
    }
}
