/*
 * Reads a parameter's override from SharedPreferences under "feature label.parameter key" and
 * returns null when there is no entry, so callers fall through to other sources.
 */
package features

import android.content.SharedPreferences

class PrefsStorage(val prefs: SharedPreferences) {

    fun readStoredValue(feature: Feature, param: Param): Any? {
        val key = "${feature.label}.${param.key}"
        if (!prefs.contains(key)) return null
        // The getter follows the parameter type, enums are stored as strings, and an unlisted
        // Param type throws.
        return when (param) {
            is BoolParam -> prefs.getBoolean(key, param.defaultValue as Boolean)
            is IntParam -> prefs.getInt(key, (param.defaultValue as Number).toInt())
            is StringParam -> prefs.getString(key, param.defaultValue as String)
            is EnumParam<*> -> {
                val enumDefault = param.defaultValue as StringToEnumMapping
                prefs.getString(key, enumDefault.stringValue())
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
