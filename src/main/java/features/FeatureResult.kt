/*
 * A feature's on/off flag together with the source that supplied it.
 */
package features

data class FeatureResult(
    val value: Boolean,
    val source: ValueSource
)
