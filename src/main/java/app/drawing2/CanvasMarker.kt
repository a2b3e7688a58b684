/*
 * Draws drawables centred vertically in a strip whose height comes from the measure spec,
 * optionally with a number label on top. `width` and `height` are mutable and reset by
 * `applyMeasureSpec`, so drawing after measuring uses the new height.
 */
package app.drawing2

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import text.LabelHolder

class CanvasMarker(var width: Int, var height: Int) {
    constructor(size: Int) : this(size, size)
    /**
     * Same values as the UNSPECIFIED branch: width 0, height 32768.
     */
    constructor() : this(0, 32768)

    /**
     * Centres on `x` horizontally and on half the height vertically. Integer halving drops odd
     * pixels: a 15-wide drawable at x 100 spans 93 to 107, 14 pixels.
     */
    fun drawCenteredDrawable(canvas: Canvas, drawable: Drawable?, x: Int) {
        if (drawable == null) return
        val startX = x - drawable.intrinsicWidth / 2
        val startY = height / 2 - drawable.intrinsicHeight / 2
        val endX = x + drawable.intrinsicWidth / 2
        val endY = height / 2 + drawable.intrinsicHeight / 2
        drawable.setBounds(startX, startY, endX, endY)
        drawable.draw(canvas)
    }

    /**
     * The label text and its half-width and half-height are updated before the holder is
     * invalidated and drawn at the same `x`, over the first drawable. A null holder draws only the
     * drawable.
     */
    fun drawDrawableWithLabel(canvas: Canvas, x: Int, drawable: Drawable?, number: Int, holder: LabelHolder?) {
        drawCenteredDrawable(canvas, drawable, x)
        if (holder == null) return
        val text = number.toString()
        val label = holder.label
        label.text = text
        val paint = label.paint
        val bounds = label.bounds
        paint.getTextBounds(text, 0, text.length, bounds)
        label.textWidth = paint.measureText(label.text) / 2.0f
        label.textHeight = bounds.height() / 2.0f
        holder.invalidateSelf()
        drawCenteredDrawable(canvas, holder, x)
    }

    /**
     * The caller supplies the horizontal extent; only the vertical span comes from the intrinsic
     * height.
     */
    fun drawDrawableInBounds(canvas: Canvas, drawable: Drawable?, startX: Int, endX: Int) {
        if (drawable == null) return
        val startY = height / 2 - drawable.intrinsicHeight / 2
        val endY = height / 2 + drawable.intrinsicHeight / 2
        drawable.setBounds(startX, startY, endX, endY)
        drawable.draw(canvas)
    }

    /**
     * Only EXACTLY keeps a width. The other modes reset it to 0.
     */
    fun applyMeasureSpec(widthMeasureSpec: Int) {
        val mode = View.MeasureSpec.getMode(widthMeasureSpec)
        val size = View.MeasureSpec.getSize(widthMeasureSpec)

        when (mode) {
            View.MeasureSpec.EXACTLY -> { // exactly area
                width = size
                height = size
            }
            View.MeasureSpec.AT_MOST -> { // wrap area bounds
                width = 0
                height = size
            }
            View.MeasureSpec.UNSPECIFIED -> { // unspecified area
                width = 0
                height = 32768
            }
        }
    }
}
