/*
 * Implements the Room database declared by GamesDatabase at schema version 7 with six tables: it
 * creates them, checks their shape, clears them and hands out one DAO per interface. Room calls
 * createOpenHelper first, and the RoomOpenHelper built there drives createAllTables on a new file,
 * onValidateSchema after creation or migration, and the onCreate and onOpen hooks that forward to
 * registered callbacks. onOpen stores the live connection in mDatabase and starts the invalidation
 * tracker. The table list given to that tracker, the CREATE statements and the expected TableInfo
 * in validation must all stay in step. Each DAO receives this instance and runs its queries
 * through it.
 */
package ru.yandex.games.libs.core.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao_Impl
import ru.yandex.games.libs.core.data.history.PlayingHistoryDao
import ru.yandex.games.libs.core.data.history.PlayingHistoryDao_Impl

/**
 * Room.databaseBuilder finds this subclass by its _Impl name and instantiates it, so the abstract
 * DAO getters and schema hooks of GamesDatabase are filled in here.
 */
internal class GamesDatabase_Impl : GamesDatabase() {
    /**
     * Each DAO is built on first request and reused afterwards. Kotlin's default lazy is
     * synchronized, so concurrent callers get the same instance, and all five receive this
     * database as their query runner.
     */
    private val _experimentsDao: Lazy<ExperimentsDao> = lazy { ExperimentsDao_Impl(this) }
    private val _playingHistoryDao: Lazy<PlayingHistoryDao> = lazy { PlayingHistoryDao_Impl(this) }
    private val _historyDao: Lazy<HistoryDao> = lazy { HistoryDao_Impl(this) }
    private val _gamesDao: Lazy<GamesDao> = lazy { GamesDao_Impl(this) }
    private val _configDao: Lazy<ConfigDao> = lazy { ConfigDao_Impl(this) }

    /**
     * No auto-migrations are declared, so upgrading a file below version 7 depends on migrations
     * added through the builder or on a configured destructive fallback.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> = ArrayList()

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two hashes passed at the end are the identity hash and the legacy hash. On open,
        // RoomOpenHelper compares the identity hash with the one stored in room_master_table.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
            object : RoomOpenHelper.Delegate(7) {
                // Runs only for a new database file or after dropAllTables during a destructive
                // migration. IF NOT EXISTS keeps each statement harmless when the table already
                // exists.
                public override fun createAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Feature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
                    // The unique index makes Feature.name a natural key. A second row with the
                    // same name fails or is resolved according to the DAO's conflict strategy.
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Feature_name` ON `Feature` (`name`)")
                    // featureId has no foreign key, so SQLite does not remove the parameters of a
                    // deleted Feature.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `FeatureParam` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `featureId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `defaultValue` TEXT, `serverValue` TEXT, `debugValue` TEXT)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PlayingRecord` (`appId` TEXT NOT NULL, `lastEntryTimeUnix` INTEGER NOT NULL, PRIMARY KEY(`appId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `GameEntity` (`appId` INTEGER NOT NULL, `title` TEXT NOT NULL, `userCounts` INTEGER NOT NULL, `rating` REAL NOT NULL, `coverPrefixUrl` TEXT NOT NULL, `coverMainColor` TEXT NOT NULL, `iconPrefixUrl` TEXT NOT NULL, `iconMainColor` TEXT NOT NULL, PRIMARY KEY(`appId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ConfigValue_key` ON `ConfigValue` (`key`)")
                    // order is quoted because ORDER is an SQL keyword. As the primary key, each
                    // order value holds at most one entry, and picture is the only nullable column
                    // in this table.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryEntity` (`order` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `title` TEXT NOT NULL, `prefixUrl` TEXT NOT NULL, `picture` BLOB, `mainColor` TEXT NOT NULL, PRIMARY KEY(`order`))")
                    // Room keeps the schema identity hash in row 42 of this table. INSERT OR
                    // REPLACE keeps that single row current, and later opens compare against it.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '190ccb9cca968e41c5bcf585696f53e0')")
                }

                // Called by Room's destructive fallback. It drops the six entity tables but not
                // room_master_table, whose row createAllTables then replaces.
                public override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `Feature`")
                    db.execSQL("DROP TABLE IF EXISTS `FeatureParam`")
                    db.execSQL("DROP TABLE IF EXISTS `PlayingRecord`")
                    db.execSQL("DROP TABLE IF EXISTS `GameEntity`")
                    db.execSQL("DROP TABLE IF EXISTS `ConfigValue`")
                    db.execSQL("DROP TABLE IF EXISTS `HistoryEntity`")
                    // mCallbacks holds the callbacks registered on the builder and is null when
                    // none were added, hence the check.
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables on a new file, so callbacks can seed rows into tables
                // that already exist.
                public override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                // mDatabase must be set before the tracker is initialised and before callbacks
                // run, since both use the open connection.
                public override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback: RoomDatabase.Callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                // Runs before any migration and removes the triggers Room uses to keep FTS tables
                // in sync. This schema declares no FTS tables.
                public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Nothing is needed after migration, because RoomOpenHelper calls onValidateSchema
                // next.
                public override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                // Builds the expected TableInfo for each table and compares it with what is in the
                // file, returning at the first mismatch in the order Feature, FeatureParam,
                // PlayingRecord, GameEntity, ConfigValue, HistoryEntity. A false result makes Room
                // fail to open with the Expected/Found text. The Column arguments are name,
                // affinity, not-null, primary-key position, default and origin. For example, id is
                // NOT NULL with key position 1, while name has position 0, which means it is not
                // part of the key.
                public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsFeature: HashMap<String, TableInfo.Column> = HashMap(2)
                    _columnsFeature.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsFeature.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                    val _foreignKeysFeature: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesFeature: HashSet<TableInfo.Index> = HashSet(1)
                    _indicesFeature.add(TableInfo.Index("index_Feature_name", true, listOf("name"),
                        listOf("ASC")))
                    val _infoFeature: TableInfo = TableInfo("Feature", _columnsFeature, _foreignKeysFeature,
                        _indicesFeature)
                    // Reads the columns, foreign keys and indices that SQLite reports for the
                    // table as it exists in the file.
                    val _existingFeature: TableInfo = TableInfo.read(db, "Feature")
                    if (!_infoFeature.equals(_existingFeature)) {
                        return RoomOpenHelper.ValidationResult(false,
                            "Feature(ru.yandex.games.libs.core.data.Feature).\n Expected:\n" + _infoFeature + "\n Found:\n" + _existingFeature)
                    }
                    val _columnsFeatureParam: HashMap<String, TableInfo.Column> = HashMap(7)
                    _columnsFeatureParam.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsFeatureParam.put("featureId", TableInfo.Column("featureId", "INTEGER", true, 0, null, 1))
                    _columnsFeatureParam.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                    _columnsFeatureParam.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                    // defaultValue, serverValue and debugValue pass false for not-null, matching
                    // the nullable TEXT columns in createAllTables. A change to either side must
                    // be made in both places.
                    _columnsFeatureParam.put("defaultValue", TableInfo.Column("defaultValue", "TEXT", false, 0, null,
                        1))
                    _columnsFeatureParam.put("serverValue", TableInfo.Column("serverValue", "TEXT", false, 0, null, 1))
                    _columnsFeatureParam.put("debugValue", TableInfo.Column("debugValue", "TEXT", false, 0, null, 1))
                    val _foreignKeysFeatureParam: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesFeatureParam: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoFeatureParam: TableInfo = TableInfo("FeatureParam", _columnsFeatureParam,
                        _foreignKeysFeatureParam, _indicesFeatureParam)
                    val _existingFeatureParam: TableInfo = TableInfo.read(db, "FeatureParam")
                    if (!_infoFeatureParam.equals(_existingFeatureParam)) {
                        return RoomOpenHelper.ValidationResult(false,
                            "FeatureParam(ru.yandex.games.libs.core.data.FeatureParam).\n Expected:\n" + _infoFeatureParam + "\n Found:\n" + _existingFeatureParam)
                    }
                    val _columnsPlayingRecord: HashMap<String, TableInfo.Column> = HashMap(2)
                    // appId is TEXT here but INTEGER in GameEntity and HistoryEntity. The affinity
                    // is checked separately for each table.
                    _columnsPlayingRecord.put("appId", TableInfo.Column("appId", "TEXT", true, 1, null, 1))
                    _columnsPlayingRecord.put("lastEntryTimeUnix", TableInfo.Column("lastEntryTimeUnix", "INTEGER",
                        true, 0, null, 1))
                    val _foreignKeysPlayingRecord: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesPlayingRecord: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoPlayingRecord: TableInfo = TableInfo("PlayingRecord", _columnsPlayingRecord,
                        _foreignKeysPlayingRecord, _indicesPlayingRecord)
                    val _existingPlayingRecord: TableInfo = TableInfo.read(db, "PlayingRecord")
                    if (!_infoPlayingRecord.equals(_existingPlayingRecord)) {
                        return RoomOpenHelper.ValidationResult(false,
                            "PlayingRecord(ru.yandex.games.libs.core.data.history.PlayingRecord).\n Expected:\n" + _infoPlayingRecord + "\n Found:\n" + _existingPlayingRecord)
                    }
                    val _columnsGameEntity: HashMap<String, TableInfo.Column> = HashMap(8)
                    _columnsGameEntity.put("appId", TableInfo.Column("appId", "INTEGER", true, 1, null, 1))
                    _columnsGameEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsGameEntity.put("userCounts", TableInfo.Column("userCounts", "INTEGER", true, 0, null, 1))
                    _columnsGameEntity.put("rating", TableInfo.Column("rating", "REAL", true, 0, null, 1))
                    _columnsGameEntity.put("coverPrefixUrl", TableInfo.Column("coverPrefixUrl", "TEXT", true, 0, null,
                        1))
                    _columnsGameEntity.put("coverMainColor", TableInfo.Column("coverMainColor", "TEXT", true, 0, null,
                        1))
                    _columnsGameEntity.put("iconPrefixUrl", TableInfo.Column("iconPrefixUrl", "TEXT", true, 0, null, 1))
                    _columnsGameEntity.put("iconMainColor", TableInfo.Column("iconMainColor", "TEXT", true, 0, null, 1))
                    val _foreignKeysGameEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesGameEntity: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoGameEntity: TableInfo = TableInfo("GameEntity", _columnsGameEntity,
                        _foreignKeysGameEntity, _indicesGameEntity)
                    val _existingGameEntity: TableInfo = TableInfo.read(db, "GameEntity")
                    if (!_infoGameEntity.equals(_existingGameEntity)) {
                        return RoomOpenHelper.ValidationResult(false,
                            "GameEntity(ru.yandex.games.libs.core.data.GameEntity).\n Expected:\n" + _infoGameEntity + "\n Found:\n" + _existingGameEntity)
                    }
                    val _columnsConfigValue: HashMap<String, TableInfo.Column> = HashMap(3)
                    _columnsConfigValue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsConfigValue.put("key", TableInfo.Column("key", "TEXT", true, 0, null, 1))
                    _columnsConfigValue.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
                    val _foreignKeysConfigValue: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesConfigValue: HashSet<TableInfo.Index> = HashSet(1)
                    // The unique flag and the column list must match the CREATE UNIQUE INDEX
                    // statement, or validation fails.
                    _indicesConfigValue.add(TableInfo.Index("index_ConfigValue_key", true, listOf("key"),
                        listOf("ASC")))
                    val _infoConfigValue: TableInfo = TableInfo("ConfigValue", _columnsConfigValue,
                        _foreignKeysConfigValue, _indicesConfigValue)
                    val _existingConfigValue: TableInfo = TableInfo.read(db, "ConfigValue")
                    if (!_infoConfigValue.equals(_existingConfigValue)) {
                        return RoomOpenHelper.ValidationResult(false,
                            "ConfigValue(ru.yandex.games.libs.core.data.ConfigValue).\n Expected:\n" + _infoConfigValue + "\n Found:\n" + _existingConfigValue)
                    }
                    val _columnsHistoryEntity: HashMap<String, TableInfo.Column> = HashMap(6)
                    _columnsHistoryEntity.put("order", TableInfo.Column("order", "INTEGER", true, 1, null, 1))
                    _columnsHistoryEntity.put("appId", TableInfo.Column("appId", "INTEGER", true, 0, null, 1))
                    _columnsHistoryEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsHistoryEntity.put("prefixUrl", TableInfo.Column("prefixUrl", "TEXT", true, 0, null, 1))
                    _columnsHistoryEntity.put("picture", TableInfo.Column("picture", "BLOB", false, 0, null, 1))
                    _columnsHistoryEntity.put("mainColor", TableInfo.Column("mainColor", "TEXT", true, 0, null, 1))
                    val _foreignKeysHistoryEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesHistoryEntity: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoHistoryEntity: TableInfo = TableInfo("HistoryEntity", _columnsHistoryEntity,
                        _foreignKeysHistoryEntity, _indicesHistoryEntity)
                    val _existingHistoryEntity: TableInfo = TableInfo.read(db, "HistoryEntity")
                    if (!_infoHistoryEntity.equals(_existingHistoryEntity)) {
                        return RoomOpenHelper.ValidationResult(false,
                            "HistoryEntity(ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity).\n Expected:\n" + _infoHistoryEntity + "\n Found:\n" + _existingHistoryEntity)
                    }
                    // Reached only when all six tables matched their expected shape.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "190ccb9cca968e41c5bcf585696f53e0", "cdeef56e03de78d6568fa4a715afb54e")
        // A null config.name gives an in-memory database that uses the same callback.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        // The factory comes from the builder configuration, so the SQLite implementation is chosen
        // outside this class.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No shadow tables or views are mapped. Observers are therefore notified only by writes to
     * these six names, which must match the created tables.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Feature", "FeatureParam", "PlayingRecord",
            "GameEntity", "ConfigValue", "HistoryEntity")
    }

    /**
     * Deletes every row but keeps the tables, all inside one transaction. If any DELETE throws,
     * endTransaction rolls back all of them.
     */
    public override fun clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `Feature`")
            _db.execSQL("DELETE FROM `FeatureParam`")
            _db.execSQL("DELETE FROM `PlayingRecord`")
            _db.execSQL("DELETE FROM `GameEntity`")
            _db.execSQL("DELETE FROM `ConfigValue`")
            _db.execSQL("DELETE FROM `HistoryEntity`")
            super.setTransactionSuccessful()
        } finally {
            // Sits in finally, so it and the steps after it run even when a DELETE threw.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // When called inside an outer transaction, the connection is still in a transaction
            // after endTransaction. VACUUM, which SQLite rejects there, is then skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation requires. Room checks
     * these against the converters supplied to the builder.
     */
    public override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
        val _typeConvertersMap: MutableMap<Class<out Any?>, List<Class<out Any?>>> = HashMap()
        _typeConvertersMap.put(ExperimentsDao::class.java, ExperimentsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(PlayingHistoryDao::class.java, PlayingHistoryDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(HistoryDao::class.java, HistoryDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(GamesDao::class.java, GamesDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ConfigDao::class.java, ConfigDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Empty, matching the absence of auto-migrations in getAutoMigrations.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Each getter returns the cached lazy instance, so repeated calls give the same DAO.
     */
    public override fun experimentsDao(): ExperimentsDao = _experimentsDao.value

    public override fun playingHistoryDao(): PlayingHistoryDao = _playingHistoryDao.value

    /**
     * Returns the HistoryDao from the expandedhistory package, which backs the HistoryEntity table
     * and is separate from PlayingHistoryDao.
     */
    public override fun expandedHistoryDao(): HistoryDao = _historyDao.value

    public override fun gamesDao(): GamesDao = _gamesDao.value

    public override fun configDao(): ConfigDao = _configDao.value
}
