/*
 * A LineHeightSpan that forces the lines it covers to lineHeight by rescaling the FontMetricsInt
 * passed to chooseHeight. It also adds topPadding to the line where the span begins. The first
 * line at or after the span start saves the original metrics into fields. Later lines restore
 * those saved values first, so each adjustment starts from the same baseline. Any line whose text
 * contains a newline clears that state. A line that overlaps the span only partly is resized only
 * when lineHeight exceeds spanLimit.
 */
package text.spans

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

/**
 * Заставляет строку иметь высоту [lineHeight].
 */
public class FixedLineHeightSpan(
    val topPadding: Int,
    val lineHeight: Int,
    val spanLimit: Int,
) : LineHeightSpan {

    /**
     * This flag and the four saved values form one cache: it is filled all at once and trusted
     * only while inParagraph is true.
     */
    var inParagraph: Boolean = false
    var savedTop: Int = -1
    var savedAscent: Int = -1
    var savedDescent: Int = -1
    var savedBottom: Int = -1

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        v: Int,
        fm: Paint.FontMetricsInt,
    ) {
        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)

        // восстанавливаем сохранённые значения fm или сохраняем исходные
        if (inParagraph) {
            fm.top = savedTop
            fm.ascent = savedAscent
            fm.descent = savedDescent
            fm.bottom = savedBottom
        } else if (start >= spanStart) {
            inParagraph = true
            savedTop = fm.top
            savedAscent = fm.ascent
            savedDescent = fm.descent
            savedBottom = fm.bottom
        }

        if (start <= spanEnd && spanStart <= end) {
            if (start >= spanStart && end <= spanEnd) {
                // строка целиком внутри спана
                adjustFontMetrics(fm)
            } else if (lineHeight > spanLimit) {
                adjustFontMetrics(fm)
            }
        }

        // Padding is applied after the height adjustment, so the line holding spanStart ends up
        // taller than lineHeight by topPadding.
        if (start <= spanStart && spanStart <= end && topPadding > 0) {
            fm.top -= topPadding
            fm.ascent -= topPadding
        }

        val textPart = text.subSequence(start, end).toString()
        if (textPart.contains("\n", false)) {
            inParagraph = false
        }
    }

    fun adjustFontMetrics(fm: Paint.FontMetricsInt) {
        if (lineHeight <= 0) {
            return
        }

        // Float division by a zero height does not throw, and the guard below keeps that ratio
        // from being used. Example: ascent -20, descent 5, lineHeight 50 gives ratio 2.0, so
        // descent becomes 10 and ascent -40. A top of -24 then moves to -44, keeping its offset
        // from ascent.
        val ratio = lineHeight * 1.0f / (fm.descent - fm.ascent)

        if (fm.descent - fm.ascent > 0) {
            val oldAscent = fm.ascent
            val oldDescent = fm.descent
            fm.descent = (fm.descent * ratio).roundToInt()
            fm.ascent = fm.descent - lineHeight

            fm.top = fm.ascent + (fm.top - oldAscent)
            fm.bottom = fm.descent + (fm.bottom - oldDescent)
        }
    }
}
