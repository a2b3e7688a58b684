/*
 * Exposes the game host lazily, and gives CookieUrlSource the name ConfigProvider.
 */
package ru.yandex.games.libs.core.utils

/** The site host that offline interception leaves alone. */
interface DefaultConfigProvider {
    val gameHost: Lazy<String>
}

typealias ConfigProvider = CookieUrlSource
