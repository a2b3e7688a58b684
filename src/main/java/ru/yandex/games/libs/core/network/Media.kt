/*
 * Network model of a game's cover and icon.
 */
package ru.yandex.games.libs.core.network

/** A game's pictures; each URL is a prefix that a size suffix completes. */
data class Media(
    val cover: Image?,
    val icon: Image,
)

/**
 * mainColor is kept as the text the backend sends. The cover may be null, but the icon may not.
 */
data class Image(
    val prefixUrl: String,
    val mainColor: String,
)
