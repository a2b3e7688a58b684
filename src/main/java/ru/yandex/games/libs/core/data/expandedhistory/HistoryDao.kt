package ru.yandex.games.libs.core.data.expandedhistory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {

    /**
     * No ORDER BY: `order` is the table's INTEGER PRIMARY KEY, so SQLite scans rows by it, and the
     * limit keeps the lowest orders in ascending order.
     */
    @Query("SELECT * FROM HistoryEntity LIMIT :limit")
    fun getHistoryFlow(limit: Int): Flow<List<HistoryEntity>>

    @Query("SELECT * FROM HistoryEntity WHERE appId=:appId")
    suspend fun getGame(appId: Long): HistoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addGames(historyEntities: List<HistoryEntity>)

    @Query("DELETE FROM HistoryEntity")
    suspend fun clear()

    /**
     * Clear and insert run in one transaction, so readers never see an empty table between them
     * and a failed insert rolls the delete back.
     */
    @Transaction
    suspend fun replaceHistory(historyEntities: List<HistoryEntity>) {
        clear()
        addGames(historyEntities)
    }
}
