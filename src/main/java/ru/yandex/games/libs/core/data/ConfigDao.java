package ru.yandex.games.libs.core.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Each Continuation parameter makes the method a Kotlin suspend function, and its result arrives
 * through that continuation.
 */
@Dao
public interface ConfigDao {

    /**
     * A row whose primary key already exists is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(ConfigValue[] value, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM ConfigValue")
    Object getConfig(Continuation<? super List<ConfigValue>> continuation);
}
