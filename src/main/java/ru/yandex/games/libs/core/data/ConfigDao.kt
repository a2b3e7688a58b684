/*
 * Room DAO for the key-value config table: a bulk insert that replaces existing rows, and a read
 * of all rows.
 */
package ru.yandex.games.libs.core.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Each method is a Kotlin suspend function, and its result arrives when the call resumes.
 */
@Dao
public interface ConfigDao {

    /**
     * A row whose primary key already exists is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg value: ConfigValue)

    /**
     * Returns every row in no set order; an empty table gives an empty list.
     */
    @Query("SELECT * FROM ConfigValue")
    suspend fun getConfig(): List<ConfigValue>
}
