/*
 * Holds the view, resolver and type that BackgroundSpanDrawer uses to pick a drawing branch. Its
 * static helpers give a line's top and bottom, with line spacing and the layout's edge padding
 * removed.
 */
package render.span

import android.text.Layout
import android.view.View
import ads.loader.AdNetwork

class SpanLayoutConfig(
    val view: View,
    val resolver: AdNetwork,
    val type: Int
) {
    companion object {
        @JvmStatic
        fun getSpanBottom(layout: Layout, line: Int): Int {
            var bottom = layout.getLineBottom(line)
            // The last line keeps its spacing and is the only line that loses the bottom padding.
            val isLast = line == layout.lineCount - 1
            val spacingAdd = layout.spacingAdd
            val spacingMult = layout.spacingMultiplier

            // Extra line spacing is not part of the span's background, except on the last line
            if ((spacingAdd != 0f || spacingMult != 1f) && !isLast) {
                if (spacingMult.compareTo(1f) != 0) {
                    val lineTop = layout.getLineTop(line)
                    val lineNext = layout.getLineTop(line + 1)
                    val lineHeight = lineNext - lineTop
                    // The unspaced height is recovered as (height − add) / multiplier and the rest
                    // is removed. Example: height 30, add 0 and multiplier 1.5 give 30 − 20 = 10
                    // pixels taken off the bottom.
                    bottom = (bottom - (lineHeight - ((lineHeight - spacingAdd) / spacingMult))).toInt()
                } else {
                    // When the multiplier is exactly 1, only the added spacing is taken off.
                    bottom = (bottom - spacingAdd).toInt()
                }
            }

            if (line == layout.lineCount - 1) {
                bottom -= layout.bottomPadding
            }

            return bottom
        }

        @JvmStatic
        fun getSpanTop(layout: Layout, line: Int): Int {
            var top = layout.getLineTop(line)
            if (line == 0) {
                // Only the first line is shifted, by the layout's top padding, mirroring the
                // bottom padding handled for the last line.
                top -= layout.topPadding
            }
            return top
        }
    }
}
