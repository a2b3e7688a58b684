/*
 * Holds two unrelated pieces in one class: instances pick a container type by `variant`, while the
 * companion classifies how an Intent opened the app and looks up a domain's rule in a sorted,
 * newline-separated byte list. `classifyIntent` reads only the Intent's data Uri.
 * `findPublicSuffix` takes the domain already split into byte labels, plus the index of the first
 * label to match. Neither touches instance state.
 */
package app.navigation

import J1.p_2
import K.o
import K.v_2
import K.y_2
import Z0.a_2
import Z0.c
import Z0.t_2
import android.animation.ValueAnimator
import android.content.Intent
import app.catalog.NavigationComponent
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.LinkedHashMap

class DeepLinkClassifier(@JvmField val variant: Int) : NavigationComponent, p_2<Any>, o, a_2 {

    constructor(values: IntArray, animator: ValueAnimator) : this(8)

    override fun c(value: v_2) {
        throw UnsupportedOperationException()
    }

    override fun construct(): Any {
        // Only variant 3 yields an ArrayDeque; any other value, including the 8 set by the
        // secondary constructor, yields a new empty LinkedHashMap.
        return when (variant) {
            3 -> ArrayDeque<Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun g(progress: Float, start: Float, end: Float): c {
        val value = t_2.e(255, start, end, 0, progress)
        return c(value, 255, false)
    }

    override fun track(id: Int, type: Int): y_2 {
        throw UnsupportedOperationException()
    }

    companion object {

        @JvmStatic
        fun classifyIntent(intent: Intent): LaunchSource {
            // The first match wins, so a `playhop` scheme Uri whose authority is `playhop.com`
            // counts as WEB_LINK, not DEEP_LINK; an Intent with no data fails every check and ends
            // as APP.
            return when {
                intent.data?.authority == "MY_GAMES_WIDGET.authority" -> LaunchSource.WIDGET
                intent.data?.authority == "GAME_SHORTCUT.authority" -> LaunchSource.SHORTCUT
                intent.data?.authority == "FAKE_PUSH_AUTHORITY.authority" -> LaunchSource.FAKE_PUSH
                intent.data?.authority == "playhop.com" -> LaunchSource.WEB_LINK
                intent.data?.scheme == "playhop" -> LaunchSource.DEEP_LINK
                else -> LaunchSource.APP
            }
        }

        // Binary search over newline-separated rules for the one matching the labels from labelIndex on.
        @JvmStatic
        fun findPublicSuffix(publicSuffixListBytes: ByteArray, domainLabels: Array<ByteArray>, labelIndex: Int): String? {
            var low = 0
            var high = publicSuffixListBytes.size

            // The list must be sorted by unsigned byte value and end with a newline, because the
            // scan for a line's end stops only at byte 10.
            while (low < high) {
                // Step back to the start of the line containing the midpoint.
                var mid = (low + high) / 2
                while (mid > -1 && publicSuffixListBytes[mid].toInt() != 10) {
                    mid--
                }
                val start = mid + 1
                var end = 1
                while (publicSuffixListBytes[start + end].toInt() != 10) {
                    end++
                }
                val lineEnd = start + end
                val ruleLength = lineEnd - start

                var currentLabel = labelIndex
                var expectingDot = false
                var labelByteIndex = 0
                var ruleByteIndex = 0
                var compareResult = 0

                // Labels [co, uk] against the rule `co.uk` match c, o, then the injected dot (46),
                // then u, k, and stop when the rule's 5 bytes are used.
                while (true) {
                    val labelByte: Int
                    if (expectingDot) {
                        labelByte = 46
                        expectingDot = false
                    } else {
                        // Masking with 0xff compares bytes as unsigned, so bytes above 127 sort
                        // after ASCII.
                        labelByte = domainLabels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    val ruleByte = publicSuffixListBytes[start + ruleByteIndex].toInt() and 0xff
                    compareResult = labelByte - ruleByte
                    if (compareResult != 0) {
                        break
                    }
                    ruleByteIndex++
                    labelByteIndex++
                    if (ruleByteIndex == ruleLength) {
                        break
                    }
                    if (domainLabels[currentLabel].size != labelByteIndex) {
                        continue
                    }
                    if (currentLabel == domainLabels.size - 1) {
                        break
                    }
                    currentLabel++
                    expectingDot = true
                    // The -1 offsets the increment that follows the dot comparison, so the next
                    // label is read from its byte 0.
                    labelByteIndex = -1
                }

                // A positive difference means the domain sorts after this rule, so the search
                // moves past the line; a negative one falls through to `high = mid`.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // When all compared bytes are equal, the side with fewer bytes left sorts
                    // first. Equal counts are an exact match, as in the co.uk example (0 and 0),
                    // and return the rule text.
                    val ruleBytesLeft = ruleLength - ruleByteIndex
                    var labelBytesLeft = domainLabels[currentLabel].size - labelByteIndex
                    for (index in currentLabel + 1 until domainLabels.size) {
                        labelBytesLeft += domainLabels[index].size
                    }
                    if (labelBytesLeft >= ruleBytesLeft) {
                        if (labelBytesLeft <= ruleBytesLeft) {
                            return String(publicSuffixListBytes, start, ruleLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                high = mid
            }
            return null
        }
    }
}
