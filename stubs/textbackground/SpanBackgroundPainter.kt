// Stand-in for the maker's UI library's painter of a text-range background: fills one rectangle of
// the range on the canvas with the span's colour, its corners rounded by the given radii.
package textbackground

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.DisplayMetrics
import android.util.TypedValue
import ads.loader.AdNetwork

class SpanBackgroundPainter(
    metrics: DisplayMetrics,
    private val color: Int?,
    radius: Float?,
    private val canvas: Canvas,
    resolver: AdNetwork,
) {
    /** Eight radii in px (x and y of the top-left, top-right, bottom-right, bottom-left corners), or null. */
    val cornerRadii: FloatArray? = radius?.let { r ->
        FloatArray(8) { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r, metrics) }
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    fun draw(radii: FloatArray?, left: Float, top: Float, right: Float, bottom: Float) {
        val fill = color ?: return
        paint.color = fill
        val path = Path()
        path.addRoundRect(RectF(left, top, right, bottom), radii ?: FloatArray(8), Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
