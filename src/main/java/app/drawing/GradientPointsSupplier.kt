/*
 * Computes, on each call, four distances from an origin to a width × height box: to its corners in
 * mode 0, or to its edges in any other mode.
 */
package app.drawing

import gradient.CoroutineUtils
import kotlin.math.abs

class GradientPointsSupplier(
    private val width: Float,
    private val height: Float,
    private val originX: Float,
    private val originY: Float,
    private val linearMode: Int
) : () -> Array<Float> {

    override fun invoke(): Array<Float> {
        return when (linearMode) {
            0 -> {
                // Corners in the order top-left, top-right, bottom-right, bottom-left.
                arrayOf(
                    CoroutineUtils.distance(originX, originY, 0f, 0f),
                    CoroutineUtils.distance(originX, originY, width, 0f),
                    CoroutineUtils.distance(originX, originY, width, height),
                    CoroutineUtils.distance(originX, originY, 0f, height)
                )
            }

            else -> {
                // Horizontal distances to the left and right edges, then vertical ones to the
                // bottom and top, e.g. origin (1, 1) in a 3×4 box gives 1, 2, 3, 1.
                arrayOf(
                    abs(originX - 0f),
                    abs(originX - width),
                    abs(originY - height),
                    abs(originY - 0f)
                )
            }
        }
    }
}
