/*
 * Stores feature and parameter data in a Room database and reads it back, with coroutine and Flow
 * entry points. Writes go through Room adapters or a shared statement, each inside its own
 * transaction, so each call commits fully or not at all. Reads either map FeatureParam rows
 * directly or build FeatureWithParams in two steps. First, a Feature query collects ids into a
 * LongSparseArray of empty lists. Then a helper loads the matching FeatureParam rows into those
 * lists, and a second pass over the same cursor pairs each feature with its list.
 */
package ru.yandex.games.libs.core.data

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "SpreadOperator")
public class ExperimentsDao_Impl(
  private val __db: RoomDatabase,
) : ExperimentsDao {
  /**
   * INSERT OR IGNORE with nullif(?, 0) turns an id of 0 (the Feature default) into NULL so SQLite
   * assigns the next rowid; a row that breaks a constraint, such as a repeated unique name, is
   * skipped and insertAndReturnId then yields -1.
   */
  private val __insertionAdapterOfFeature: EntityInsertionAdapter<Feature> = object :
      EntityInsertionAdapter<Feature>(__db) {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Feature` (`id`,`name`) VALUES (nullif(?, 0),?)"

    // Bind indices follow the placeholder order in the query: 1 is id, 2 is name.
    override fun bind(statement: SupportSQLiteStatement, entity: Feature) {
      statement.bindLong(1, entity.id)
      statement.bindString(2, entity.name)
    }
  }

  /**
   * Same insert pattern for FeatureParam: id 0 becomes a generated rowid and conflicting rows are
   * silently skipped.
   */
  private val __insertionAdapterOfFeatureParam: EntityInsertionAdapter<FeatureParam> = object :
      EntityInsertionAdapter<FeatureParam>(__db) {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `FeatureParam` (`id`,`featureId`,`name`,`type`,`defaultValue`,`serverValue`,`debugValue`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: FeatureParam) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.featureId)
      statement.bindString(3, entity.name)
      statement.bindString(4, entity.type)
      // Each of the three optional value columns is bound as SQL NULL when absent instead of being
      // passed to bindString.
      if (entity.defaultValue == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, entity.defaultValue)
      }
      if (entity.serverValue == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, entity.serverValue)
      }
      if (entity.debugValue == null) {
        statement.bindNull(7)
      } else {
        statement.bindString(7, entity.debugValue)
      }
    }
  }

  /**
   * Partial update keyed by id: only defaultValue changes (id is written back to itself), other
   * columns stay as they are, and OR ABORT makes a constraint failure abort the statement.
   */
  private val __updateAdapterOfParamUpdateDefaultAsFeatureParam:
      EntityDeletionOrUpdateAdapter<ParamUpdateDefault> = object :
      EntityDeletionOrUpdateAdapter<ParamUpdateDefault>(__db) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `FeatureParam` SET `id` = ?,`defaultValue` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: ParamUpdateDefault) {
      statement.bindLong(1, entity.id)
      statement.bindString(2, entity.defaultValue)
      statement.bindLong(3, entity.id)
    }
  }

  /**
   * Partial update of serverValue keyed by id; a null serverValue is bound as NULL, so it clears
   * the stored server value.
   */
  private val __updateAdapterOfParamUpdateServerAsFeatureParam:
      EntityDeletionOrUpdateAdapter<ParamUpdateServer> = object :
      EntityDeletionOrUpdateAdapter<ParamUpdateServer>(__db) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `FeatureParam` SET `id` = ?,`serverValue` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: ParamUpdateServer) {
      statement.bindLong(1, entity.id)
      if (entity.serverValue == null) {
        statement.bindNull(2)
      } else {
        statement.bindString(2, entity.serverValue)
      }
      statement.bindLong(3, entity.id)
    }
  }

  /**
   * Reused shared statement with no WHERE clause, so it clears serverValue on every FeatureParam
   * row at once.
   */
  private val __preparedStmtOfClearParamsServer: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "UPDATE FeatureParam SET serverValue = NULL"
  }

  /**
   * Runs the insert on Room's write path inside an explicit transaction and returns the new row
   * id, or -1 when the row was ignored.
   */
  public override suspend fun insertFeature(feature: Feature): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfFeature.insertAndReturnId(feature)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same flow as insertFeature but for a single FeatureParam; the returned id is -1 if a conflict
   * made the insert a no-op.
   */
  public override suspend fun insertFeatureParam(param: FeatureParam): Long =
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfFeatureParam.insertAndReturnId(param)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handleMultiple runs the update once per list element within one transaction, so a failure on
   * any element rolls back the ones before it; an empty list changes nothing.
   */
  public override suspend fun updateParamsDefault(param: List<ParamUpdateDefault>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfParamUpdateDefaultAsFeatureParam.handleMultiple(param)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same batching as updateParamsDefault, but writes serverValue, so elements with a null value
   * reset that column.
   */
  public override suspend fun updateParamsServer(param: List<ParamUpdateServer>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfParamUpdateServerAsFeatureParam.handleMultiple(param)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The shared statement is acquired before the transaction and released in the outer finally, so
   * it is returned even when the update or commit throws.
   */
  public override suspend fun clearParamsServer(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearParamsServer.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearParamsServer.release(_stmt)
      }
    }
  })

  /**
   * The relation query is wrapped in a transaction so the Feature rows and the FeatureParam rows
   * loaded for them come from one consistent state.
   */
  public override suspend fun getAllFeaturesWithParams(): List<FeatureWithParams> {
    val _sql: String = "SELECT * FROM Feature"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The cancellation signal lets coroutine cancellation interrupt the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object :
        Callable<List<FeatureWithParams>> {
      public override fun call(): List<FeatureWithParams> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            // Keys are feature ids; each gets an empty list up front so a feature with no
            // parameters ends with an empty list instead of no entry.
            val _collectionFeatureParam: LongSparseArray<ArrayList<FeatureParam>> =
                LongSparseArray()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
              // The containsKey check keeps one shared list per id if the same id appears more
              // than once.
              if (!_collectionFeatureParam.containsKey(_tmpKey)) {
                _collectionFeatureParam.put(_tmpKey, ArrayList<FeatureParam>())
              }
            }
            // Rewinding to -1 makes the next moveToNext start again at the first row.
            _cursor.moveToPosition(-1)
            // Fills the lists in place; it must run before the second pass reads them.
            __fetchRelationshipFeatureParamAsruYandexGamesLibsCoreDataFeatureParam(_collectionFeatureParam)
            val _result: MutableList<FeatureWithParams> = ArrayList<FeatureWithParams>(_cursor.count)
            while (_cursor.moveToNext()) {
              val _item: Feature?
              _item = Feature(
                  _cursor.getLong(_cursorIndexOfId),
                  _cursor.getString(_cursorIndexOfName)
              )
              val _tmpMIdParamsCollection: ArrayList<FeatureParam>? =
                  _collectionFeatureParam.get(_cursor.getLong(_cursorIndexOfId))
              // The first pass put a list under every id, so a lookup is expected to succeed; a
              // missing list throws IllegalStateException.
              if (_tmpMIdParamsCollection == null) {
                error("Required value was null.")
              } else {
                val _item_1: FeatureWithParams = FeatureWithParams(_item, _tmpMIdParamsCollection)
                _result.add(_item_1)
              }
            }
            // Success is marked only after every row is built, so an exception on any row rolls
            // the transaction back.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            // The query object is released after this single run because the suspend call never
            // reuses it.
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Emits the same FeatureWithParams list as the suspend version, first on collection and again
   * each time Room reports a change to Feature or FeatureParam.
   */
  public override fun getAllFeaturesWithParamsFlow(): Flow<List<FeatureWithParams>> {
    val _sql: String = "SELECT * FROM Feature"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("FeatureParam", "Feature"), object :
        Callable<List<FeatureWithParams>> {
      // The query object is reused for every re-run of call, so it is released only when the
      // callable itself is finalized, not after each emission.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<FeatureWithParams> {
        __db.beginTransaction()
        try {
          // The cursor is closed after each run, but the statement is kept for the next
          // invalidation.
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _collectionFeatureParam: LongSparseArray<ArrayList<FeatureParam>> =
                LongSparseArray()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionFeatureParam.containsKey(_tmpKey)) {
                _collectionFeatureParam.put(_tmpKey, ArrayList<FeatureParam>())
              }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipFeatureParamAsruYandexGamesLibsCoreDataFeatureParam(_collectionFeatureParam)
            val _result: MutableList<FeatureWithParams> = ArrayList<FeatureWithParams>(_cursor.count)
            while (_cursor.moveToNext()) {
              val _item: Feature?
              _item = Feature(
                  _cursor.getLong(_cursorIndexOfId),
                  _cursor.getString(_cursorIndexOfName)
              )
              val _tmpMIdParamsCollection: ArrayList<FeatureParam>? =
                  _collectionFeatureParam.get(_cursor.getLong(_cursorIndexOfId))
              if (_tmpMIdParamsCollection == null) {
                error("Required value was null.")
              } else {
                val _item_1: FeatureWithParams = FeatureWithParams(_item, _tmpMIdParamsCollection)
                _result.add(_item_1)
              }
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Plain single-table read with no transaction and no relation loading; returns an empty list
   * when the table has no rows.
   */
  public override suspend fun getAllParams(): List<FeatureParam> {
    val _sql: String = "SELECT * FROM FeatureParam"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<FeatureParam>> {
      public override fun call(): List<FeatureParam> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfFeatureId: Int = getColumnIndexOrThrow(_cursor, "featureId")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDefaultValue: Int = getColumnIndexOrThrow(_cursor,
              "defaultValue")
          val _cursorIndexOfServerValue: Int = getColumnIndexOrThrow(_cursor,
              "serverValue")
          val _cursorIndexOfDebugValue: Int = getColumnIndexOrThrow(_cursor, "debugValue")
          // Capacity is sized from the cursor's row count so the list does not grow while filling.
          val _result: MutableList<FeatureParam> = ArrayList<FeatureParam>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: FeatureParam
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpFeatureId: Long
            _tmpFeatureId = _cursor.getLong(_cursorIndexOfFeatureId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            // Nullable columns are checked with isNull so SQL NULL maps to Kotlin null rather than
            // to whatever getString would return.
            val _tmpDefaultValue: String?
            if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
              _tmpDefaultValue = null
            } else {
              _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue)
            }
            val _tmpServerValue: String?
            if (_cursor.isNull(_cursorIndexOfServerValue)) {
              _tmpServerValue = null
            } else {
              _tmpServerValue = _cursor.getString(_cursorIndexOfServerValue)
            }
            val _tmpDebugValue: String?
            if (_cursor.isNull(_cursorIndexOfDebugValue)) {
              _tmpDebugValue = null
            } else {
              _tmpDebugValue = _cursor.getString(_cursorIndexOfDebugValue)
            }
            _item = FeatureParam(
                _tmpId,
                _tmpFeatureId,
                _tmpName,
                _tmpType,
                _tmpDefaultValue,
                _tmpServerValue,
                _tmpDebugValue
            )
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Loads every FeatureParam whose featureId is a key of the map and appends each row to that
   * key's list; an empty map returns without touching the database.
   */
  private fun __fetchRelationshipFeatureParamAsruYandexGamesLibsCoreDataFeatureParam(_map:
      LongSparseArray<ArrayList<FeatureParam>>) {
    if (_map.isEmpty()) {
      return
    }
    // Above Room's bind-parameter limit, recursiveFetchLongSparseArray splits the keys into chunks
    // no larger than the limit and calls this helper per chunk, with the chunks sharing the
    // original lists; for example, with a limit of 999, 2500 keys run as 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipFeatureParamAsruYandexGamesLibsCoreDataFeatureParam(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `id`,`featureId`,`name`,`type`,`defaultValue`,`serverValue`,`debugValue` FROM `FeatureParam` WHERE `featureId` IN (")
    val _inputSize: Int = _map.size()
    // Writes one comma-separated placeholder per key, so three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    // SQLite bind indices start at 1, so the counter runs 1..n while keyAt runs 0..n-1.
    var _itemKeyIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_itemKeyIndex, _item)
      _itemKeyIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // featureId is looked up by name; if the cursor lacks it, the method returns and the lists
      // stay empty.
      val _itemKeyIndex_1: Int = getColumnIndex(_cursor, "featureId")
      if (_itemKeyIndex_1 == -1) {
        return
      }
      // Fixed indices are valid because the SELECT above names its columns in exactly this order.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfFeatureId: Int = 1
      val _cursorIndexOfName: Int = 2
      val _cursorIndexOfType: Int = 3
      val _cursorIndexOfDefaultValue: Int = 4
      val _cursorIndexOfServerValue: Int = 5
      val _cursorIndexOfDebugValue: Int = 6
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex_1)
        // Rows whose featureId has no list in the map are skipped; the IN clause makes every
        // returned row match a key.
        val _tmpRelation: ArrayList<FeatureParam>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: FeatureParam
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpFeatureId: Long
          _tmpFeatureId = _cursor.getLong(_cursorIndexOfFeatureId)
          val _tmpName: String
          _tmpName = _cursor.getString(_cursorIndexOfName)
          val _tmpType: String
          _tmpType = _cursor.getString(_cursorIndexOfType)
          val _tmpDefaultValue: String?
          if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
            _tmpDefaultValue = null
          } else {
            _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue)
          }
          val _tmpServerValue: String?
          if (_cursor.isNull(_cursorIndexOfServerValue)) {
            _tmpServerValue = null
          } else {
            _tmpServerValue = _cursor.getString(_cursorIndexOfServerValue)
          }
          val _tmpDebugValue: String?
          if (_cursor.isNull(_cursorIndexOfDebugValue)) {
            _tmpDebugValue = null
          } else {
            _tmpDebugValue = _cursor.getString(_cursorIndexOfDebugValue)
          }
          _item_1 = FeatureParam(
              _tmpId,
              _tmpFeatureId,
              _tmpName,
              _tmpType,
              _tmpDefaultValue,
              _tmpServerValue,
              _tmpDebugValue
          )
          // Rows are appended in cursor order; the query has no ORDER BY, so list order is
          // whatever SQLite returns.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Reports the type converter classes this DAO needs, an empty list here, since every column is a
   * plain Long or String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
