/*
 * Gives existing types the names their users refer to them by.
 */
package ru.yandex.games.libs.core.utils

/** The app's context holder under the name DeviceInfo takes. */
typealias AppSettings = ResourceProvider

/** The URL source that the history repository takes. */
typealias CoreUtils = CookieUrlSource

/**
 * The cookie reader under another name.
 */
typealias CookieWaiter = WebCookieReader
