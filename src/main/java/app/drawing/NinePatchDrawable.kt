/*
 * Draws an assignable NinePatch stretched to the drawable's size with an anti-aliased,
 * bitmap-filtered paint, and draws nothing while ninePatch is null. The padding fields are public
 * values this class does not read itself.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable

class NinePatchDrawable() : Drawable() {

    var paddingLeft = 0

    var paddingTop = 0

    var paddingRight = 0

    var paddingBottom = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Assigning a new NinePatch does not call invalidateSelf.
     */
    var ninePatch: NinePatch? = null

    /**
     * The target rect starts at 0, 0 with the bounds' size, so the bounds' left and top offset is
     * not applied.
     */
    override fun draw(canvas: Canvas) = ninePatch?.draw(canvas, Rect(0, 0, bounds.width(), bounds.height()), paint) ?: Unit

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        invalidateSelf()
    }

    override fun getOpacity() = paint.alpha

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

}
