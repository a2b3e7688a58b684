/*
 * Answers flag and parameter lookups from overrides kept in SharedPreferences, tagging them
 * DEBUG_PANEL, and otherwise returns the declared default tagged DEFAULT_VALUE.
 */
package features

class DebugOverrideProvider(val storage: PrefsStorage) : FeatureProvider {

    override fun resolve(feature: Feature, param: Param): ParamValue {
        val storedValue = storage.readStoredValue(feature, param)
        if (storedValue != null) {
            return ParamValue(storedValue, ValueSource.DEBUG_PANEL)
        }
        val defaultValue = param.defaultValue
        // Defaults implementing StringToEnumMapping are returned as their string, the form that
        // stored overrides take; other defaults pass through unchanged.
        val resolvedDefault = (defaultValue as? StringToEnumMapping)?.stringValue() ?: defaultValue
        return ParamValue(resolvedDefault, ValueSource.DEFAULT_VALUE)
    }

    override fun read(feature: Feature): FeatureResult {
        val prefs = storage.prefs
        val key = feature.label
        val storedValue = if (prefs.contains(key)) prefs.getBoolean(key, feature.defaultValue) else null
        return if (storedValue != null) {
            FeatureResult(storedValue, ValueSource.DEBUG_PANEL)
        } else {
            FeatureResult(feature.defaultValue, ValueSource.DEFAULT_VALUE)
        }
    }
}
