/*
 * Paints each DivBackgroundSpan in spans under text laid out by a Layout. A span whose start and
 * end fall on the same line gets one box. Otherwise it gets three parts: the first line from the
 * span start to the line's end edge, full-width middle lines, and the last line from the line's
 * start edge to the span end. The two configs are created lazily and reused, and their type
 * chooses the branch. SpanLayoutConfig's helpers supply each line's top and bottom.
 */
package render.span

import android.graphics.Canvas
import android.text.Layout
import android.text.Spanned
import android.view.View
import com.yandex.div.core.util.text.DivBackgroundSpan
import ads.loader.AdNetwork
import textbackground.SpanBackgroundPainter

class BackgroundSpanDrawer(val view: View, val resolver: AdNetwork) {
    /**
     * Filled by the caller; every drawBackground call paints these spans in list order.
     */
    val spans = ArrayList<DivBackgroundSpan>()
    /**
     * Type 1 takes the single-box branch, and type 0 takes the per-line branch.
     */
    val singleLineConfig: Lazy<SpanLayoutConfig> = lazy { SpanLayoutConfig(view, resolver, 1) }
    val multiLineConfig: Lazy<SpanLayoutConfig> = lazy { SpanLayoutConfig(view, resolver, 0) }

    fun drawBackground(canvas: Canvas, text: Spanned, layout: Layout) {
        for (span in spans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)

            // Line numbers decide between the single-line and multi-line configs and bound the
            // loop over middle lines.
            val startLine = layout.getLineForOffset(start)
            val endLine = layout.getLineForOffset(end)

            // x position of each offset on its line, truncated to whole pixels.
            val startX = layout.getPrimaryHorizontal(start).toInt()
            val endX = layout.getPrimaryHorizontal(end).toInt()

            val config = if (startLine == endLine) {
                singleLineConfig.value
            } else {
                multiLineConfig.value
            }

            val divBackground = span.b
            val expressionResolver = span.c

            when (config.type) {
                0 -> {
                    // Layout reports -1 for a right-to-left paragraph, whose end edge is the left
                    // one. For example, an RTL first line spanning 10 to 300 ends at 10 rather
                    // than 300.
                    val layoutDirection = layout.getParagraphDirection(startLine)
                    val firstLineRight = (if (layoutDirection == -1) layout.getLineLeft(startLine) else layout.getLineRight(startLine)).toInt()
                    val firstLineBottom = SpanLayoutConfig.getSpanBottom(layout, startLine)
                    val firstLineTop = SpanLayoutConfig.getSpanTop(layout, startLine)

                    val bgFirstLine = SpanBackgroundPainter(
                        config.view.resources.displayMetrics,
                        divBackground,
                        expressionResolver,
                        canvas,
                        config.resolver
                    )
                    // Keeps radii at indices 0, 1, 6 and 7 and zeroes indices 2 to 5, so only one
                    // side of the first line's box is rounded; null radii become eight zeros.
                    bgFirstLine.draw(
                        (bgFirstLine.cornerRadii as FloatArray?)?.let { existing ->
                            floatArrayOf(
                                existing[0],
                                existing[1],
                                0f,
                                0f,
                                0f,
                                0f,
                                existing[6],
                                existing[7]
                            )
                        } ?: FloatArray(8),
                        startX.toFloat(),
                        firstLineTop.toFloat(),
                        firstLineRight.toFloat(),
                        firstLineBottom.toFloat()
                    )

                    // Middle lines cover the whole line with square corners; there are none when
                    // endLine is startLine + 1.
                    for (line in startLine + 1 until endLine) {
                        val lineTop = SpanLayoutConfig.getSpanTop(layout, line)
                        val lineBottom = SpanLayoutConfig.getSpanBottom(layout, line)
                        val lineLeft = layout.getLineLeft(line).toInt()
                        val lineRight = layout.getLineRight(line).toInt()

                        bgFirstLine.draw(
                            floatArrayOf(
                                0f,
                                0f,
                                0f,
                                0f,
                                0f,
                                0f,
                                0f,
                                0f
                            ),
                            lineLeft.toFloat(),
                            lineTop.toFloat(),
                            lineRight.toFloat(),
                            lineBottom.toFloat()
                        )
                    }

                    // The last line starts at its start edge: the left edge for left-to-right text
                    // and the right edge for right-to-left text.
                    val lastLineLeft = (
                                if (layoutDirection == -1) layout.getLineRight(endLine) else layout.getLineLeft(
                                    endLine
                                )
                                    ).toInt()

                    val lineBottom = SpanLayoutConfig.getSpanBottom(layout, endLine)
                    val lineTop2 = SpanLayoutConfig.getSpanTop(layout, endLine)

                    // Uses the complement of the first line's corners, keeping indices 2 to 5 and
                    // zeroing the rest.
                    bgFirstLine.draw(
                        (bgFirstLine.cornerRadii as FloatArray?)?.let { existing ->
                            floatArrayOf(
                                0f,
                                0f,
                                existing[2],
                                existing[3],
                                existing[4],
                                existing[5],
                                0f,
                                0f
                            )
                        } ?: FloatArray(8),
                        lastLineLeft.toFloat(),
                        lineTop2.toFloat(),
                        endX.toFloat(),
                        lineBottom.toFloat()
                    )
                }

                else -> {
                    val top = SpanLayoutConfig.getSpanTop(layout, startLine)
                    val bottom = SpanLayoutConfig.getSpanBottom(layout, startLine)
                    // min and max keep the width positive when the end x is less than the start x,
                    // as in right-to-left text: startX 120 and endX 40 give left 40 and right 120.
                    val left = minOf(startX, endX)
                    val right = maxOf(startX, endX)

                    val bg = SpanBackgroundPainter(
                        config.view.resources.displayMetrics,
                        divBackground,
                        expressionResolver,
                        canvas,
                        config.resolver
                    )
                    // The painter's radii are passed as they are, null included.
                    bg.draw(
                        bg.cornerRadii as FloatArray?,
                        left.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        bottom.toFloat()
                    )
                }
            }
        }
    }
}
