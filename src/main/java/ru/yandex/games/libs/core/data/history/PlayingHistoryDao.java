package ru.yandex.games.libs.core.data.history;

import app.flow2.Flow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import lazy.Unit;

import coroutines.Continuation;

@Dao
public interface PlayingHistoryDao {
  @Query("SELECT * FROM PlayingRecord ORDER BY lastEntryTimeUnix DESC LIMIT :limit")
  Flow getLastPlayedGames(int limit);

  /**
   * Room conflict strategy 1 is REPLACE, so a row with an existing key is overwritten.
   */
  @Insert(onConflict = 1)
  Object insert(PlayingRecord[] playingRecordArr, Continuation<? super Unit> continuation);
}
