/*
 * Base for replacement spans that work out their width through measure. getSize ignores the span
 * range and, before API 28, zeroes the incoming font metrics before it delegates.
 */
package app.text

import android.graphics.Paint
import android.os.Build
import android.text.style.ReplacementSpan

internal abstract class BaseReplacementSpan : ReplacementSpan() {

    final override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        // This only happens for a span at offset 0, so the min and max merges in measure start
        // from zero there.
        if (fmi != null && start == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28 the incoming metrics are cleared before measuring
            fmi.top = 0
            fmi.ascent = 0
            fmi.bottom = 0
            fmi.descent = 0
            fmi.leading = 0
        }
        return measure(paint, text, fmi)
    }

    abstract fun measure(paint: Paint, text: CharSequence, fmi: Paint.FontMetricsInt?): Int
}
