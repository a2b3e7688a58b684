/*
 * Sets one paint property for both drawing and measuring, so measured widths match the drawn text.
 * Kind 0 sets font feature settings from a String; any other kind sets a Typeface.
 */
package text.spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontStyleSpan(
    val value: Any,
    val kind: Int,
) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> ds.fontFeatureSettings = value as String
            else -> ds.typeface = value as Typeface
        }
    }

    override fun updateMeasureState(tp: TextPaint) {
        when (kind) {
            0 -> tp.fontFeatureSettings = value as String
            else -> tp.typeface = value as Typeface
        }
    }
}
