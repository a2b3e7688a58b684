// Stand-in for the UI library's text drawable (the name the code gives it; the library is the maker's and not
// rebuilt here): it draws its label (text/LabelPaint) centred on its bounds; app/drawing2/CanvasMarker measures the
// label, storing half its width and height in textWidth and textHeight, and places the drawable.
package text

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.ceil

class LabelHolder(val label: LabelPaint) : Drawable() {
    override fun draw(canvas: Canvas) {
        val text = label.text ?: return
        canvas.drawText(text, bounds.centerX() - label.textWidth, bounds.centerY() + label.textHeight, label.paint)
    }

    override fun getIntrinsicWidth(): Int = ceil(label.textWidth * 2).toInt()

    override fun getIntrinsicHeight(): Int = ceil(label.textHeight * 2).toInt()

    override fun setAlpha(alpha: Int) {
        label.paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        label.paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
