package features

abstract class Feature(
    val label: String,
    val featuresStorage: () -> FeatureProvider
) {
    /**
     * Used when neither an override nor remote data supplies the flag.
     */
    abstract val defaultValue: Boolean

    /**
     * Looked up on every access, so the current provider and stored values are always used.
     */
    val isEnabled: Boolean
        get() = featuresStorage().read(this).value

    fun resolveParam(param: Param): ParamValue = featuresStorage().resolve(this, param)

    // The same lookup under the names the features and their users call it by.
    fun resolve(param: Param): ParamValue = resolveParam(param)

    fun getValue(param: Param): ParamValue = resolveParam(param)

    fun getParam(param: Param): ParamValue = resolveParam(param)

    /** The feature's parameters, for listing them; a feature without any has none. */
    open val params: List<Param> = emptyList()
}
