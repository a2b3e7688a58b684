/*
 * Holds a circle's radius, fill colour and optional stroke colour and width; toString labels it
 * Params.
 */
package app.drawing

data class CircleParams(
    val radius: Float,
    val color: Int,
    val strokeColor: Int?,
    val strokeWidth: Float?
) {
    override fun toString(): String =
        "Params(radius=$radius, color=$color, strokeColor=$strokeColor, strokeWidth=$strokeWidth)"
}
