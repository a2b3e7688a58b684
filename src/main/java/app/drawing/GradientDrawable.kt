/*
 * Fills its bounds with a shader that JsonValue.createShader builds from a radius, a colour array
 * and the bounds size. The shader and the rect are set only in onBoundsChange, so until bounds are
 * set draw fills an empty rect.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import json.JsonValue

class GradientDrawable(
    private val radius: Float,
    private val colors: IntArray
): Drawable() {

    private val paint = Paint()

    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        paint.shader = JsonValue.createShader(radius, colors, bounds.width(), bounds.height())
        // The rect keeps the bounds' offset, so drawing lands where the bounds are placed.
        rect.set(bounds)
    }

    override fun draw(canvas: Canvas) = canvas.drawRect(rect, paint)

    override fun getOpacity() = paint.alpha

    override fun setAlpha(alpha: Int) {
        // invalidateSelf requests a redraw so the new alpha shows.
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    companion object {

        const val DEFAULT_VALUE = 0
    }

}
