/*
 * Room table of games keyed by appId. Each row holds a title, user count, rating, and cover and
 * icon URL prefixes and main colors.
 */
package ru.yandex.games.libs.core.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GameEntity(
    @PrimaryKey val appId: Long = 0,
    val title: String,
    val userCounts: Long,
    val rating: Double,
    val coverPrefixUrl: String,
    val coverMainColor: String,
    val iconPrefixUrl: String,
    val iconMainColor: String,
)
