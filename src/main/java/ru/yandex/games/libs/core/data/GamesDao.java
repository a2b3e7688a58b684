package ru.yandex.games.libs.core.data;

import kotlinx.coroutines.flow.Flow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Game rows are replaced on key conflict and can be wiped all at once.
 */
@Dao
public interface GamesDao {

    @Transaction
    @Query("SELECT * FROM GameEntity")
    Flow getAllGamesFlow();

    /**
     * A game with an existing primary key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertGame(GameEntity game, Continuation<? super Long> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertGames(List<GameEntity> games, Continuation<? super Unit> continuation);

    /**
     * Deletes every game row, with no filter.
     */
    @Query("DELETE FROM GameEntity")
    Object clear(Continuation<? super Unit> continuation);
}
