package ru.yandex.games.libs.core.network

/** A game of an app set, as the backend lists it. */
data class Game(
    val appId: Long,
    val title: String,
    val media: Media,
    val stats: Stats,
)
