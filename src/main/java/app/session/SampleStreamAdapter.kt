/*
 * Bundles several interface implementations in one class, most of them returning fixed results.
 * Only construct depends on kind: 3 yields an ArrayList and any other value an OrderedMap(true).
 * As a stream source it always reports ready, skips zero and hands back a flagged buffer. Codec
 * adapter creation branches on the SDK level.
 */
package app.session

import android.os.SystemClock
import android.view.View
import app.common.InstanceFactory
import app.internal.OrderedMap
import app.internal.ValueSink
import app.media.TrackFormatHolder
import app.media.adapters.SynchronousAdapterFactory
import app.media.codec.CodecAdapter
import app.media.codec.CodecAdapterFactory
import app.media.codec.CodecConfiguration
import app.media.decoder.ConnectionState
import app.media.source.StreamSource
import app.media.util.MediaLog
import app.media.util.MimeTypeUtil
import app.media.util.Platform
import app.support.FactoryKey
import app.tasks.ReadyCallback
import app.tasks.StreamEvent
import app.time.TimeSource
import app.ui.transition.FadeEvaluator
import app.ui.transition.FadeResult
import app.ui.transition.TransitionMath
import app.util.dpInPixels
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import java.io.IOException

class SampleStreamAdapter(@JvmField val kind: Int) : InstanceFactory, ValueSink, CodecAdapterFactory, FadeEvaluator, StreamSource, TimeSource, ReadyCallback {

    companion object {
        /**
         * Converts 10 dp to pixels using the view's display metrics, so the result scales with
         * screen density.
         */
        @JvmStatic
        fun tenDpInPixels(view: View): Float {
            return 10.dpInPixels(view.resources.displayMetrics)
        }
    }

    constructor(key: FactoryKey) : this(13)

    override fun onStreamReady(g: StreamEvent) {}

    /**
     * Whatever the arguments, each call sets the buffer flags to 4 and returns -4.
     */
    override fun readData(formats: TrackFormatHolder, buffer: ConnectionState, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    @Throws(IOException::class)
    override fun createMediaCodecAdapter(configuration: CodecConfiguration): CodecAdapter {
        // Both checks hold only from SDK 31 up. There the adapter comes from a TrackFormatHolder
        // built with the track type of the format's MIME type, and older levels use
        // SynchronousAdapterFactory(6).
        return if (Platform.sdkInt >= 23 && Platform.sdkInt >= 31) {
            val i = MimeTypeUtil.trackTypeOf(configuration.format.mimeType)
            MediaLog.info("DMCodecAdapterFactory",
                    "Creating an asynchronous MediaCodec adapter for track type " + Platform.trackTypeName(i))
            TrackFormatHolder(i).createMediaCodecAdapter(configuration)
        } else {
            SynchronousAdapterFactory(6).createMediaCodecAdapter(configuration)
        }
    }

    override fun getComponents(container: ComponentContainer): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun createColorScheme(first: Float, second: Float, third: Float): FadeResult {
        // Both values come from TransitionMath.lerp with the same other arguments and the 255 and
        // 0 endpoints swapped; the third field is always false.
        val startColor = TransitionMath.lerp(255, second, third, 0, first)
        val endColor = TransitionMath.lerp(0, second, third, 255, first)
        return FadeResult(startColor, endColor, false)
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun maybeThrowError() {}

    override fun skipData(positionUs: Long): Int {
        return 0
    }

    override fun setSeekPosition(position: Any?) {
        val seekPosition = position as Long?
    }

    override fun construct(): Any {
        // The FactoryKey constructor sets kind to 13, so an instance built that way returns a new
        // OrderedMap(true) on every call.
        return when (kind) {
            3 -> ArrayList<Any>()

            else -> OrderedMap(true)
        }
    }

    /**
     * Counts time since boot, including deep sleep, and is unaffected by wall-clock changes.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
