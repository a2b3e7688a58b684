/*
 * Draws a filled circle of fixed radius, with an outline only when both stroke colour and stroke
 * width are set. The initial bounds are a square twice the radius wide, and draw centres the
 * circle on whatever bounds are set later.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class CircleDrawable(private val params: CircleParams) : Drawable() {

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = params.color
    }

    private val strokePaint: Paint? = with(params) {
        if (strokeColor == null || strokeWidth == null) null
        else Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@with.strokeWidth
        }
    }

    /**
     * The side is 2 × radius, e.g. radius 12.5 gives a 25×25 rect, which roundOut in init turns
     * into integer bounds 0, 0, 25, 25.
     */
    private val bounds: RectF = with(params.radius * 2) { RectF(0f, 0f, this, this) }

    init {
        setBounds(Rect().also { bounds.roundOut(it) })
    }

    override fun draw(canvas: Canvas) {
        with(params) {
            fillPaint.color = params.color
            // Reuses the same RectF for the current bounds; the radius stays fixed, so only the
            // centre follows the bounds.
            bounds.set(getBounds())
            canvas.drawCircle(
                bounds.centerX(),
                bounds.centerY(),
                radius,
                fillPaint
            )
            // The outline is drawn after the fill with the same centre and radius, so it sits on
            // the fill's edge.
            strokePaint?.let {
                canvas.drawCircle(
                    bounds.centerX(),
                    bounds.centerY(),
                    radius,
                    it
                )
            }
        }
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The radius is truncated before doubling, so radius 12.5 reports 24, one less than the
     * rounded-out initial bounds.
     */
    override fun getIntrinsicHeight(): Int = params.radius.toInt() * 2

    override fun getIntrinsicWidth(): Int = params.radius.toInt() * 2
}
