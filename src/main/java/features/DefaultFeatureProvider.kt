/*
 * Ignores storage, returning a placeholder parameter value and a disabled flag, both as defaults.
 */
package features

class DefaultFeatureProvider : FeatureProvider {
    override fun resolve(feature: Feature, param: Param) = ParamValue(Any(), ValueSource.DEFAULT_VALUE)
    override fun read(feature: Feature) = FeatureResult(false, ValueSource.DEFAULT_VALUE)
}
