/*
 * A resolved parameter value paired with the source it came from.
 */
package features

data class ParamValue(
    val value: Any,
    val source: ValueSource
)
