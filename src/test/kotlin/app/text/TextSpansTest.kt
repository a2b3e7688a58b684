/*
 * Lays text out with StaticLayout on a 12 px paint, 100 px wide, with no padding, and checks how
 * the app's custom spans change line metrics and paint state. The spanned helper sets one
 * exclusive span over a range. Heights, widths, ascents and descents are read from the built
 * layout. Metric-affecting spans are applied straight to the shared paint, so in the last test
 * each step sees the paint as the previous step left it.
 */
package app.text

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import text.spans.FixedLineHeightSpan
import text.spans.FontStyleSpan
import text.spans.TextSizeSpan

@RunWith(RobolectricTestRunner::class)
class TextSpansTest {
    private val paint = TextPaint().apply { textSize = 12f }

    private fun layout(text: CharSequence) =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, 100)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(false).build()

    private fun spanned(text: String, span: Any, start: Int, end: Int) =
        SpannableString(text).apply { setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    @Test
    fun fixedLineHeightSetsEachLineHeightAndPadsTheFirst() {
        val text = "aaaa\nbbbb\ncccc"
        // With the span over all three lines, each line is 60 px high and the first gets 5 more:
        // 65, 60, 60.
        val layout = layout(spanned(text, FixedLineHeightSpan(5, 60, 0), 0, text.length))

        val heights = (0 until layout.lineCount).map { layout.getLineBottom(it) - layout.getLineTop(it) }
        assertEquals(listOf(65, 60, 60), heights)
    }

    @Test
    fun bitmapAndPaddingSpansTakeTheirWidthAndFitTheirHeightInTheLine() {
        val plain = layout("a b")
        // A 20×40 bitmap is drawn into 20×40 bounds.
        val bitmap = BitmapSpan(
            RuntimeEnvironment.getApplication(), Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888),
            0, 0, 20, 40, null, PorterDuff.Mode.SRC_IN, null, null, null,
        )
        val withBitmap = layout(spanned("a b", bitmap, 1, 2))
        // The padding span takes 15 px of width and 40 px of height, the same height as the
        // bitmap.
        val withPadding = layout(spanned("a b", PaddingSpan(15, 40, 0, 0), 1, 2))

        for ((layout, width) in listOf(withBitmap to 20, withPadding to 15)) {
            // Expected width is the plain line's width minus 1 plus the span's own width, 20 for
            // the bitmap and 15 for the padding.
            assertEquals(plain.getLineWidth(0) - 1 + width, layout.getLineWidth(0), 0f)
            // The 40 px block is centred on the text's middle, so it reaches 20 px below the baseline.
            assertEquals(20, layout.getLineDescent(0))
            // The ascent is unchanged, so only the descent grows to fit the block.
            assertEquals(plain.getLineAscent(0), layout.getLineAscent(0))
        }

        // Drawing records where the bitmap span was placed: it starts after "a" and ends 20 px
        // later.
        withBitmap.draw(android.graphics.Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        assertEquals(paint.measureText("a"), bitmap.startX, 0f)
        assertEquals(bitmap.startX + 20, bitmap.endX, 0f)
    }

    @Test
    fun metricAffectingSpansSetThePaintTheTextIsMeasuredWith() {
        // Mode 0 sets the paint's size straight to the span's size.
        TextSizeSpan(30, 0).updateMeasureState(paint)
        assertEquals(30f, paint.textSize, 0f)
        // Any other mode keeps the size and stretches the glyphs by span size over paint size.
        TextSizeSpan(60, 1).updateMeasureState(paint)
        assertEquals(30f, paint.textSize, 0f)
        // 60 over the current 30 gives a horizontal scale of 2.
        assertEquals(2f, paint.textScaleX, 0f)

        FontStyleSpan("smcp", 0).updateMeasureState(paint)
        // A string passed to the span becomes the paint's font feature settings.
        assertEquals("smcp", paint.fontFeatureSettings)
        FontStyleSpan(Typeface.MONOSPACE, 1).updateMeasureState(paint)
        assertEquals(Typeface.MONOSPACE, paint.typeface)

        LetterSpacingSpan(0.25f).updateMeasureState(paint)
        // The value is passed through unchanged as the paint's letter spacing.
        assertEquals(0.25f, paint.letterSpacing, 0f)
    }
}
