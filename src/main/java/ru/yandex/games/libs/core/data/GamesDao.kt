/*
 * Room DAO for cached games: a Flow of every game, inserts that overwrite, and a full clear.
 */
package ru.yandex.games.libs.core.data;

import kotlinx.coroutines.flow.Flow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Game rows are replaced on key conflict and can be wiped all at once.
 */
@Dao
public interface GamesDao {

    /**
     * The Flow emits the whole list again after each insert or clear.
     */
    @Transaction
    @Query("SELECT * FROM GameEntity")
    fun getAllGamesFlow(): Flow<List<GameEntity>>

    /**
     * A game with an existing primary key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGame(game: GameEntity): Long

    /**
     * Follows the same replace rule as insertGame, for a whole list at once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGames(games: List<GameEntity>)

    /**
     * Deletes every game row, with no filter.
     */
    @Query("DELETE FROM GameEntity")
    suspend fun clear()
}
