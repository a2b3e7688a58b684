/*
 * Checks that BackgroundSpanDrawer draws each background span line by line, using each line's own
 * edges. A centred three-line StaticLayout gives the lines different left edges. One span covers
 * all the text and another covers only "bb". The canvas overrides drawPath to keep each path's
 * bounds, so the test can compare every drawn shape, in order, with rectangles built from the
 * layout's line tops, bottoms and horizontal positions.
 */
package render.span

import ads.loader.AdNetwork
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import com.yandex.div.core.util.text.DivBackgroundSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackgroundSpanDrawerTest {
    @Test
    fun drawsEachLineOfASpanFromItsOwnEdges() {
        // Centred lines of different lengths have different left edges.
        val text = SpannableString("aaaaaaaa\nbb\ncccccc")
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(), 20)
            .setAlignment(Layout.Alignment.ALIGN_CENTER).setIncludePad(false).build()
        // Two spans with different colours; the second argument is 4f for one and null for the
        // other.
        val multiLine = DivBackgroundSpan(0xFF3366CC.toInt(), 4f)
        val oneLine = DivBackgroundSpan(0xFFCC6633.toInt(), null)
        text.setSpan(multiLine, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Characters 9 and 10 are the "bb" of the second line: "aaaaaaaa" takes 0 to 7 and the
        // newline takes 8.
        text.setSpan(oneLine, 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // An AdNetwork object with no overridden members satisfies the drawer's constructor.
        val drawer = BackgroundSpanDrawer(View(RuntimeEnvironment.getApplication()), object : AdNetwork {})
        // The span order here fixes the order of the drawn shapes: first all lines of the
        // multi-line span, then the one-line span.
        drawer.spans += listOf(multiLine, oneLine)
        val drawn = ArrayList<RectF>()
        val canvas = object : Canvas() {
            // computeBounds with exact set to true turns each path into the rectangle it covers.
            override fun drawPath(path: Path, paint: Paint) {
                drawn += RectF().also { path.computeBounds(it, true) }
            }
        }

        drawer.drawBackground(canvas, text, layout)

        // Top and bottom always come from line n, so only the horizontal edges differ between
        // expected shapes.
        fun line(n: Int, left: Float, right: Float) =
            RectF(left, layout.getLineTop(n).toFloat(), right, layout.getLineBottom(n).toFloat())
        assertEquals(
            listOf(
                line(0, layout.getLineLeft(0), layout.getLineRight(0)),
                line(1, layout.getLineLeft(1), layout.getLineRight(1)),
                line(2, layout.getLineLeft(2), layout.getLineRight(2)),
                line(1, layout.getPrimaryHorizontal(9), layout.getPrimaryHorizontal(11)),
            ),
            drawn,
        )
    }
}
