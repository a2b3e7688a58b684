/*
 * A Room table row for one history entry, keyed by its order; picture may be absent.
 */
package ru.yandex.games.libs.core.data.expandedhistory

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HistoryEntity(
    @PrimaryKey val order: Int,
    val appId: Long,
    val title: String,
    val prefixUrl: String,
    val picture: ByteArray?,
    val mainColor: String
) {
}
