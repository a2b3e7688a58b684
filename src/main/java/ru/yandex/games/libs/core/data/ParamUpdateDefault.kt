/*
 * Pairs a row id with a non-null defaultValue to write.
 */
package ru.yandex.games.libs.core.data

data class ParamUpdateDefault(
    val id: Long,
    val defaultValue: String
)
