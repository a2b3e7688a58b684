package ru.yandex.games.libs.core.data;

import kotlinx.coroutines.flow.Flow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface ExperimentsDao {

    @Transaction
    @Query("SELECT * FROM Feature")
    Flow getAllFeaturesWithParamsFlow();

    @Transaction
    @Query("SELECT * FROM Feature")
    Object getAllFeaturesWithParams(Continuation<? super List<FeatureWithParams>> continuation);

    /**
     * A duplicate primary key is skipped, not overwritten; Room then returns -1 as the row ID.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Object insertFeature(Feature feature, Continuation<? super Long> continuation);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Object insertFeatureParam(FeatureParam featureParams, Continuation<? super Long> continuation);

    /**
     * Partial update: rows are matched by FeatureParam's primary key, and only the columns present
     * in ParamUpdateServer are written.
     */
    @Update(entity = FeatureParam.class)
    Object updateParamsServer(List<ParamUpdateServer> updates, Continuation<? super Unit> continuation);

    /**
     * Same partial update as updateParamsServer, using the columns of ParamUpdateDefault.
     */
    @Update(entity = FeatureParam.class)
    Object updateParamsDefault(List<ParamUpdateDefault> updates, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM FeatureParam")
    Object getAllParams(Continuation<? super List<FeatureParam>> continuation);

    /**
     * Clears serverValue on every row; nothing else in the rows changes.
     */
    @Query("UPDATE FeatureParam SET serverValue = NULL")
    Object clearParamsServer(Continuation<? super Unit> continuation);
}
