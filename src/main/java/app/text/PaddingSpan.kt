/*
 * Reserves blank space in text. This replacement span draws nothing and reports a fixed width.
 * When limit is zero or negative, it also widens the line metrics to fit padding pixels of height,
 * centered on the text in the same way as the bitmap span.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.roundToInt
import kotlin.math.max
import kotlin.math.min

internal class PaddingSpan(
    private val width: Int,
    private val padding: Int,
    private val limit: Int,
    private val fontSize: Int,
) : BaseReplacementSpan() {

    override fun measure(paint: Paint, text: CharSequence, fmi: Paint.FontMetricsInt?): Int {
        if (fmi != null && limit <= 0) {
            val h = padding
            val scaledTextSize = fontSize.let { size ->
                if (size <= 0) 1f else size / paint.textSize
            }
            // Takes the text midpoint scaled by fontSize over the paint size, adds half the
            // height, rounds, then moves up by the height. With ascent -40, descent 10, scale 1
            // and padding 20, this gives -15 + 10 = -5, then -25, so the space spans -25 to -5.
            val baseline = ((paint.ascent() + paint.descent()) / 2f * scaledTextSize - h / -2f).roundToInt().let { it - h }
            val newAscent = baseline
            val newDescent = newAscent + h
            val top = fmi.top
            val ascent = fmi.ascent
            val descent = fmi.descent
            val bottom = fmi.bottom
            fmi.ascent = min(newAscent, ascent)
            fmi.descent = max(newDescent, descent)
            // Top and bottom move with ascent and descent, so their existing gaps are kept.
            fmi.top = fmi.ascent + (top - ascent)
            fmi.bottom = fmi.descent + (bottom - descent)
        }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) { }
}
