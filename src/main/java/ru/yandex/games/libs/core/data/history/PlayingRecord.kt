/*
 * Room entity with one row per appId and the timestamp used to sort it.
 */
package ru.yandex.games.libs.core.data.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PlayingRecord(
    @PrimaryKey val appId: String,
    val lastEntryTimeUnix: Long,
)
