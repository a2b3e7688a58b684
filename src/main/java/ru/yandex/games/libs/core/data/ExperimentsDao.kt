/*
 * Room DAO for experiment features and their parameters. It reads features with their parameters
 * once or as a Flow, inserts without overwriting, and updates or clears the parameters' server and
 * default values column by column.
 */
package ru.yandex.games.libs.core.data;

import kotlinx.coroutines.flow.Flow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface ExperimentsDao {

    @Transaction
    @Query("SELECT * FROM Feature")
    fun getAllFeaturesWithParamsFlow(): Flow<List<FeatureWithParams>>

    @Transaction
    @Query("SELECT * FROM Feature")
    suspend fun getAllFeaturesWithParams(): List<FeatureWithParams>

    /**
     * A duplicate primary key is skipped, not overwritten; Room then returns -1 as the row ID.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFeature(feature: Feature): Long

    /**
     * As with insertFeature, an existing parameter is kept and -1 is returned.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFeatureParam(featureParams: FeatureParam): Long

    /**
     * Partial update: rows are matched by FeatureParam's primary key, and only the columns present
     * in ParamUpdateServer are written.
     */
    @Update(entity = FeatureParam::class)
    suspend fun updateParamsServer(updates: List<ParamUpdateServer>)

    /**
     * Same partial update as updateParamsServer, using the columns of ParamUpdateDefault.
     */
    @Update(entity = FeatureParam::class)
    suspend fun updateParamsDefault(updates: List<ParamUpdateDefault>)

    /**
     * Reads the parameter rows on their own, without their features.
     */
    @Query("SELECT * FROM FeatureParam")
    suspend fun getAllParams(): List<FeatureParam>

    /**
     * Clears serverValue on every row; nothing else in the rows changes.
     */
    @Query("UPDATE FeatureParam SET serverValue = NULL")
    suspend fun clearParamsServer()
}
