/*
 * Draws a bitmap inside text as a replacement span with fixed bounds and an optional PorterDuff
 * tint, centered vertically on the text. measure widens the line's font metrics to fit the bitmap
 * and returns its width. draw translates the canvas and paints it, measuring from the baseline or
 * the line bottom as anchor selects. Both take the vertical shift from computeBaseline, so layout
 * and drawing agree.
 */
package app.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.content.Context
import status.RegistrationStatus
import util.failNotEqual
import kotlin.math.roundToInt
import kotlin.math.max
import kotlin.math.min

internal class BitmapSpan(
    context: Context,
    bitmap: Bitmap,
    val gap: Int,
    val textSize: Int,
    width: Int,
    height: Int,
    tint: Int?,
    tintMode: PorterDuff.Mode,
    val tag: String?,
    val description: String?,
    val marker: Any?,
) : BaseReplacementSpan() {

    /**
     * Bounds start at 0,0, so bounds.right is the width and the bounds height is the bitmap height
     * used below.
     */
    private val drawable = BitmapDrawable(context.getResources(), bitmap).also {
        it.setBounds(0, 0, width, height)
        tint?.let { color ->
            it.colorFilter = PorterDuffColorFilter(color, tintMode)
        }
    }

    private val anchor = 1
    var topOffset = 0f; private set
    var bottomOffset = 0f; private set
    var startX = 0f; private set
    var endX = 0f; private set

    override fun measure(paint: Paint, text: CharSequence, fmi: Paint.FontMetricsInt?): Int {
        val d = drawable
        // Metrics are widened only when they are supplied and gap is zero or negative. The
        // returned width is the same either way.
        if (fmi != null && gap <= 0) {
            // The drawable bounds are expected to start at the top edge
            val boundsTop = d.bounds.top.toLong()
            if (boundsTop != 0L) {
                failNotEqual(null, boundsTop, 0L)
            }
            val h = d.bounds.height()
            // This sets the bitmap top h above its centered bottom. With ascent -40, descent 10,
            // scale 1 and h 20, computeBaseline gives -5, so with an anchor term of 0 the bitmap
            // spans -25 to -5.
            val baseline = -h + computeBaseline(h, paint).roundToInt() + when (RegistrationStatus.ordinalOf(anchor)) {
                0 -> 0
                1 -> fmi.bottom
                else -> throw NoWhenBranchMatchedException()
            }
            val newAscent = baseline
            val newDescent = newAscent + h
            val top = fmi.top
            val ascent = fmi.ascent
            val descent = fmi.descent
            val bottom = fmi.bottom
            // Ascent and descent can only grow. Top and bottom then shift by the same amount, so
            // their gaps to ascent and descent stay the same.
            fmi.ascent = min(newAscent, ascent)
            fmi.descent = max(newDescent, descent)
            fmi.top = fmi.ascent + (top - ascent)
            fmi.bottom = fmi.descent + (bottom - descent)
        }
        return d.bounds.right
    }

    /**
     * Returns the text's vertical midpoint plus half the bitmap height. The midpoint is scaled by
     * textSize over the paint size, or by 1 if textSize is not positive.
     */
    fun computeBaseline(h: Int, paint: Paint): Float {
        val scaledTextSize = textSize.let { size ->
            if (size <= 0) 1f else size / paint.textSize
        }
        val baselineFromTextBaseline = (paint.ascent() + paint.descent()) / 2f * scaledTextSize
        return baselineFromTextBaseline - h / -2f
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
        paint: Paint,
    ) {
        // restore undoes the translate, so text drawn after this span is not shifted.
        canvas.save()
        val anchorY = when (RegistrationStatus.ordinalOf(anchor)) {
            0 -> y
            1 -> bottom
            else -> throw NoWhenBranchMatchedException()
        }
        val d = drawable
        val shift = computeBaseline(d.bounds.height(), paint)
        val baseline = anchorY - d.bounds.bottom + shift
        bottomOffset = d.bounds.bottom + baseline + shift
        topOffset = shift + baseline
        startX = x
        endX = x + d.bounds.right
        canvas.translate(x, baseline)
        d.draw(canvas)
        canvas.restore()
    }
}
