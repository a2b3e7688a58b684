/*
 * Pairs a row id with a serverValue, which may be null.
 */
package ru.yandex.games.libs.core.data

data class ParamUpdateServer(
    val id: Long,
    val serverValue: String?
)
