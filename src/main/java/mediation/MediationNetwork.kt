/*
 * Enum of mediation networks; stringValue returns each entry's key for mapping config strings to
 * entries.
 */
package mediation

import features.StringToEnumMapping

/** The ad mediation that serves the app's ads. */
enum class MediationNetwork(val key: String) : StringToEnumMapping {
    YANDEX("yandex");

    override fun stringValue() = key
}
