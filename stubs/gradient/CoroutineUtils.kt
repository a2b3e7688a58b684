// Stand-in for the geometry helper of the UI library's gradient drawables (the name the code gives it; the library
// is the maker's and not rebuilt here): the distance between two points, which app/drawing/GradientPointsSupplier
// measures the gradient's reach with.
package gradient

import kotlin.math.hypot

object CoroutineUtils {
    @JvmStatic
    fun distance(fromX: Float, fromY: Float, toX: Float, toY: Float): Float = hypot(toX - fromX, toY - fromY)
}
