/*
 * Declares the Room database over six entity tables at schema version 7 and exposes one DAO per
 * data area through abstract accessors that Room's generated subclass implements. exportSchema
 * makes Room write the schema to a file at build time, and any entity change requires raising the
 * version.
 */
package ru.yandex.games.libs.core.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao;
import ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity;
import ru.yandex.games.libs.core.data.history.PlayingHistoryDao;
import ru.yandex.games.libs.core.data.history.PlayingRecord;

@Database(
    entities = {
        Feature.class,
        FeatureParam.class,
        PlayingRecord.class,
        GameEntity.class,
        ConfigValue.class,
        HistoryEntity.class
    },
    version = 7,
    exportSchema = true
)
public abstract class GamesDatabase extends RoomDatabase {
    public abstract ExperimentsDao experimentsDao();
    public abstract PlayingHistoryDao playingHistoryDao();
    public abstract HistoryDao expandedHistoryDao();
    public abstract GamesDao gamesDao();
    public abstract ConfigDao configDao();
}
