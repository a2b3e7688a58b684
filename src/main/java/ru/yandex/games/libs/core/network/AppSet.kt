/*
 * Response body of getAppSet, holding the list of games that came back.
 */
package ru.yandex.games.libs.core.network

data class AppSet(
    val items: List<Game>,
)
