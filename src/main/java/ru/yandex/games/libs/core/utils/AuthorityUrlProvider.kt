/*
 * An interface with one method that returns the authority URL as a string.
 */
package ru.yandex.games.libs.core.utils

interface AuthorityUrlProvider {
    fun getAuthorityUrl(): String
}
