/*
 * Resolves flags and parameters in a fixed order: a locally stored override, then the cached
 * remote config for the feature's label, then the declared default. Each result is tagged with its
 * ValueSource. The remote cache's current value is read on every call, so results follow later
 * cache updates.
 */
package features

class RemoteOverrideProvider(
    val storage: PrefsStorage,
    val remoteConfig: RemoteConfig
) : FeatureProvider {

    override fun resolve(feature: Feature, param: Param): ParamValue {
        storage.readStoredValue(feature, param)?.let {
            return ParamValue(it, ValueSource.DEBUG_PANEL)
        }

        // A feature missing from the cache, or a parameter missing from that feature, leads to the
        // default.
        val featureData = remoteConfig.repository.cache.features.value.find { it.name == feature.label }
        val paramData = featureData?.params?.find { it.name == param.key }
        // A boolean is true only for exactly "true", so other text gives false and not the
        // default; an integer that fails to parse, e.g. "1.5", gives null and falls back to the
        // default.
        val result: Any? = paramData?.value?.let { valueStr ->
            when (param) {
                is BoolParam -> valueStr == "true"
                is IntParam -> try {
                    valueStr.toInt()
                } catch (e: Exception) {
                    null
                }
                is StringParam -> valueStr
                is EnumParam<*> -> valueStr
                else -> throw NoWhenBranchMatchedException()
            }
        }

        if (result != null) {
            return ParamValue(result, ValueSource.REMOTE_CONFIG)
        }
        val defaultValue = param.defaultValue
        val resolvedDefault = (defaultValue as? StringToEnumMapping)?.stringValue() ?: defaultValue
        return ParamValue(resolvedDefault, ValueSource.DEFAULT_VALUE)
    }

    override fun read(feature: Feature): FeatureResult {
        val key = feature.label
        val prefs = storage.prefs
        // The flag itself is stored under the bare label, while parameters use label.key.
        val storedValue = if (prefs.contains(key)) prefs.getBoolean(key, feature.defaultValue) else null
        if (storedValue != null) {
            return FeatureResult(storedValue, ValueSource.DEBUG_PANEL)
        }
        val featureData = remoteConfig.repository.cache.features.value.find { it.name == feature.label }
        // isEnabled is null when the remote "enabled" value was absent or was not exactly true or
        // false, and that picks the default.
        val result = featureData?.isEnabled
        return if (result != null) {
            FeatureResult(result, ValueSource.REMOTE_CONFIG)
        } else {
            FeatureResult(feature.defaultValue, ValueSource.DEFAULT_VALUE)
        }
    }
}
