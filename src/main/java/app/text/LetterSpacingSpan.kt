/*
 * Sets one fixed letter spacing, in ems as Paint defines it, for both measuring and drawing, so
 * measured widths match the drawn text.
 */
package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class LetterSpacingSpan(private val spacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.letterSpacing = spacing
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = spacing
    }
}
