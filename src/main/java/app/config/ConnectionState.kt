/*
 * stringValue returns key, so FLEXIBLE reads as "flexible".
 */
package app.config

import features.StringToEnumMapping

/** The kind of in-app update to ask for. */
enum class ConnectionState(val key: String) : StringToEnumMapping {
    FLEXIBLE("flexible");

    override fun stringValue() = key
}
