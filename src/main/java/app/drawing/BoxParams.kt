/*
 * Holds a box's size, fill colour, corner radius and optional stroke colour and width; toString
 * labels it just Params.
 */
package app.drawing

data class BoxParams(
    val width: Float,
    val height: Float,
    val color: Int,
    val radius: Float,
    val strokeColor: Int?,
    val strokeWidth: Float?
) {
    override fun toString(): String =
        "Params(width=$width, height=$height, color=$color, radius=$radius, strokeColor=$strokeColor, strokeWidth=$strokeWidth)"
}
