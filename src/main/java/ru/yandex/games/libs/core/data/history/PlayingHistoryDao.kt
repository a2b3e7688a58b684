/*
 * Room DAO for the play history: the latest records as a Flow, and inserting records.
 */
package ru.yandex.games.libs.core.data.history;

import kotlinx.coroutines.flow.Flow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface PlayingHistoryDao {
  /**
   * Sorted newest first by lastEntryTimeUnix. For example, with a limit of 5 and 8 stored rows,
   * the five most recent come back.
   */
  @Query("SELECT * FROM PlayingRecord ORDER BY lastEntryTimeUnix DESC LIMIT :limit")
  fun getLastPlayedGames(limit: Int): Flow<List<PlayingRecord>>

  /**
   * Room conflict strategy 1 is REPLACE, so a row with an existing key is overwritten.
   */
  @Insert(onConflict = 1)
  suspend fun insert(vararg playingRecordArr: PlayingRecord)
}
