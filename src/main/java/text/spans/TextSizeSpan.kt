/*
 * Draws text at textSize. When measuring, mode 0 uses the same size, while other modes keep the
 * size and stretch horizontally instead. For example, textSize 30 over a paint size of 15 gives
 * textScaleX 2.0.
 */
package text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ParagraphStyle

class TextSizeSpan(
    val textSize: Int,
    val mode: Int,
) : MetricAffectingSpan(), ParagraphStyle {

    override fun updateDrawState(ds: TextPaint) {
        ds.textSize = textSize.toFloat()
    }

    override fun updateMeasureState(tp: TextPaint) {
        when (mode) {
            0 -> tp.textSize = textSize.toFloat()
            else -> tp.textScaleX = textSize / tp.textSize
        }
    }
}
