/*
 * Collects small platform adapters and byte-string helpers in one class. The companion's extension
 * functions turn Base64, hex, UTF-8 text or a byte-array range into okio ByteString values. The
 * instance methods read the clock, create a concurrent sorted map, query MediaCodecList, and
 * answer fixed codec-feature checks. A further method swaps the factories of Firebase components,
 * and another builds a colour pair from three floats.
 */
package widget

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import codec.MediaCodecCatalog
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import common.SharedHandler
import factories.ProxyComponentFactory
import app.time.TimeSource
import instances.InstanceConstructor
import media.CodecFeatureCheck
import okio.ByteString
import okio.checkOffsetAndCount
import okio.internal.decodeHexDigit
import transition.ColorPair
import transition.ColorPairFactory
import transition.TransitionMath
import java.util.concurrent.ConcurrentSkipListMap

class MediaUtils : TimeSource, SharedHandler, MediaCodecCatalog, CodecFeatureCheck, InstanceConstructor,
    ColorPairFactory {

    companion object {

        /**
         * Accepts both the standard and the URL-safe Base64 alphabets and skips whitespace
         * anywhere. Returns null on any other character, or when one character is left over after
         * the last full group of four.
         */
        @JvmStatic
        fun String.decodeBase64(): ByteString? {
            // Trailing padding and whitespace are not part of the payload.
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // Sized from the trimmed length, which still counts inner whitespace, so the buffer
            // can be too large; the copy at the end trims it. For 3 payload characters the size is
            // 3 * 6 / 8 = 2 bytes.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = this[pos]
                val bits: Int
                // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51 (for example 'a' is 97 - 71 = 26), and
                // '0'-'9' to 52-61 (for example '0' is 48 + 4 = 52).
                if (c in 'A'..'Z') {
                    bits = c.code - 65
                } else if (c in 'a'..'z') {
                    bits = c.code - 71
                } else if (c in '0'..'9') {
                    bits = c.code + 4
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    pos++
                    continue
                } else {
                    return null
                }
                // Each character adds 6 bits at the bottom of the word. Four characters fill 24
                // bits, which are written out as three bytes.
                word = bits or (word shl 6)
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }

            when (inCount % 4) {
                // A single leftover character cannot encode a whole byte.
                1 -> return null
                // Two leftover characters hold 12 bits. Shifting left 12 and then right 16 keeps
                // the top 8 of them as one byte.
                2 -> {
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                // Three leftover characters hold 18 bits. Shifting left 6 makes 24 bits, and the
                // top two bytes are written.
                3 -> {
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }

            if (outCount == out.size) {
                return ByteString(out)
            }
            return ByteString(out.copyOf(outCount))
        }

        @JvmStatic
        fun String.decodeHex(): ByteString {
            // Odd-length input is rejected with IllegalArgumentException before any digit is read.
            require(length % 2 == 0) { "Unexpected hex string: $this" }

            val result = ByteArray(length / 2)
            for (i in result.indices) {
                // The first digit of each pair is the high nibble, so "3f" gives 3 * 16 + 15 = 63.
                val d1 = decodeHexDigit(this[i * 2]) shl 4
                val d2 = decodeHexDigit(this[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun String.encodeUtf8(): ByteString {
            // Kotlin's toByteArray encodes as UTF-8. The source string is then stored in the
            // result's utf8 field.
            val byteString = ByteString(toByteArray())
            byteString.utf8 = this
            return byteString
        }

        @JvmStatic
        fun ByteArray.toByteString(offset: Int = 0, byteCount: Int = -1234567890): ByteString {
            // -1234567890 means "up to the end of the array".
            val count = if (byteCount == -1234567890) size else byteCount
            // Rejects a negative offset or count, or a range past the array's end, before anything
            // is copied.
            checkOffsetAndCount(size.toLong(), offset.toLong(), count.toLong())
            // Copies the range, so later changes to the array do not reach the result.
            return ByteString(copyOfRange(offset, offset + count))
        }
    }

    override fun getTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Each call returns a new, empty map.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()

    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    /**
     * Components with a name get a ProxyComponentFactory built from that name and the original
     * component. Components whose name is null pass through unchanged. Order and count match the
     * registrar's list.
     */
    fun wrapComponents(componentRegistrar: ComponentRegistrar): List<Component<*>> {
        return componentRegistrar.components.map { component ->
            val oldComponentName = component.name
            if (oldComponentName != null) {
                @Suppress("UNCHECKED_CAST")
                (component as Component<Any?>).withFactory(ProxyComponentFactory(oldComponentName, component))
            } else {
                component
            }
        }
    }

    override fun isFeatureSupported(
        name: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        // True only for the "secure-playback" feature on "video/avc". The capabilities argument is
        // ignored.
        return "secure-playback" == name && "video/avc" == mimeType
    }

    override fun secureDecodersExplicit(): Boolean = false

    override fun isCodecSupported(mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return false
    }

    /**
     * For hue 0 and opposite 100 the switch point is 35, which serves as an end value in both
     * interpolations.
     */
    override fun createColorPair(strength: Float, hue: Float, opposite: Float): ColorPair {
        // Switch point lies 35% of the way from hue to opposite.
        val saturation = (opposite - hue) * 0.35f + hue
        val lightVariant = TransitionMath.lerp(255, hue, saturation, 0, strength)
        val darkVariant = TransitionMath.lerp(0, saturation, opposite, 255, strength)
        return ColorPair(lightVariant, darkVariant, false)
    }
}
