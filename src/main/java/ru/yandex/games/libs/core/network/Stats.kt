/*
 * Holds a users count and a rating as an immutable data value.
 */
package ru.yandex.games.libs.core.network

data class Stats(
    val usersCount: Long,
    val rating: Double
)
