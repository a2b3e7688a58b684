/*
 * Name and raw server value of one feature parameter; the value may be null.
 */
package features

data class ParamData(
    val name: String,
    val value: String?
)
