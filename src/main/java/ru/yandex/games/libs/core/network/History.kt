/*
 * The reply of the recent games call, read from JSON.
 */
package ru.yandex.games.libs.core.network

/** The user's recently played games, the latest first. */
data class History(
    val items: List<Item>,
) {
    /**
     * Each item carries only a game's id, title and pictures.
     */
    data class Item(
        val appId: Long,
        val title: String,
        val media: Media,
    )
}
