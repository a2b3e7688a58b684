/*
 * Each answer carries a ValueSource, so callers can tell a default from an override.
 */
package features

/** Answers a feature's flag and its parameters' values, each with where the value came from. */
interface FeatureProvider {
    fun resolve(feature: Feature, param: Param): ParamValue

    fun read(feature: Feature): FeatureResult
}
