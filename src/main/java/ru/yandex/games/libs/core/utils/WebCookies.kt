/*
 * Declares the cookie marker type and the ConfigHolder → ClientConfig → ConfigValue chain for
 * reading preferences; get accepts any key, and a missing one yields a ConfigValue wrapping an
 * empty String.
 */
package ru.yandex.games.libs.core.utils

import android.content.SharedPreferences

/** The app's own cookies for the pages (sae, igames), as Koin hands them out. */
interface WebCookies

/** The client settings that the cookies carry. */
class ConfigHolder(val config: ClientConfig)

/** The client id, kept in the app's preferences under [clientIdKey]; empty until one is set. */
class ClientConfig(private val preferences: SharedPreferences) {
    val clientIdKey = "clientId"

    fun get(key: String) = ConfigValue(preferences.getString(key, null) ?: "")
}

class ConfigValue(val value: Any)
