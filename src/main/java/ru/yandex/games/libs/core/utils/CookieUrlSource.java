/*
 * Declares no members; WebCookieReader casts its instance to BaseUrlProvider.
 */
package ru.yandex.games.libs.core.utils;

public interface CookieUrlSource {
}
