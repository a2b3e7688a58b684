/*
 * Stores and reads the history table through a RoomDatabase. Writes use a prepared INSERT OR
 * REPLACE adapter and a shared DELETE statement, and each runs in its own transaction through
 * CoroutinesRoom. Reads map cursor columns by name into HistoryEntity. The limited list is a Flow
 * that runs its query again whenever the HistoryEntity table is invalidated. replaceHistory wraps
 * clear and addGames in one outer transaction, so the delete and the inserts commit or roll back
 * together.
 */
package ru.yandex.games.libs.core.data.expandedhistory

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "ArrayInDataClass", "RemoveRedundantQualifierName",
  "LocalVariableName")
public class HistoryDao_Impl(
  private val db: RoomDatabase
) : HistoryDao {
  /**
   * Built once in init. REPLACE means a row whose order key already exists is overwritten instead
   * of failing, so reusing an order value swaps out that entry.
   */
  private val insertionAdapterOfHistoryEntity: EntityInsertionAdapter<HistoryEntity>
  /**
   * Shared compiled DELETE statement. Each acquire must be paired with a release so later calls
   * can reuse it.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement
  init {
    this.insertionAdapterOfHistoryEntity = object : EntityInsertionAdapter<HistoryEntity>(db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `HistoryEntity` (`order`,`appId`,`title`,`prefixUrl`,`picture`,`mainColor`) VALUES (?,?,?,?,?,?)"

      // Placeholder indices are 1-based and must follow the column list in createQuery. order is
      // widened to Long, and picture is the only nullable column, so it binds NULL explicitly when
      // absent.
      public override fun bind(statement: SupportSQLiteStatement, entity: HistoryEntity) {
        statement.bindLong(1, entity.order.toLong())
        statement.bindLong(2, entity.appId)
        statement.bindString(3, entity.title)
        statement.bindString(4, entity.prefixUrl)
        val _tmpPicture: ByteArray? = entity.picture
        if (_tmpPicture == null) {
          statement.bindNull(5)
        } else {
          statement.bindBlob(5, _tmpPicture)
        }
        statement.bindString(6, entity.mainColor)
      }
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM HistoryEntity"
        return _query
      }
    }
  }

  public override suspend fun addGames(historyEntities: List<HistoryEntity>): Unit =
      CoroutinesRoom.execute(db, true, object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row. An empty list writes nothing.
        insertionAdapterOfHistoryEntity.insert(historyEntities)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  public override suspend fun clear(): Unit = CoroutinesRoom.execute(db, true, object : Callable<Unit> {
    public override fun call() {
      // The outer finally returns the statement to the shared pool even if starting the
      // transaction or running the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
      try {
        db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      } finally {
        __preparedStmtOfClear.release(_stmt)
      }
    }
  })

  /**
   * Returns null when no row matches. appId is not the key, so if several rows share it, only the
   * first row the cursor yields is returned.
   */
  public override suspend fun getGame(appId: Long): HistoryEntity? {
    val _sql: String = "SELECT * FROM HistoryEntity WHERE appId=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, appId)
    // Ties the running query to cancellation of the calling coroutine.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<HistoryEntity?> {
      public override fun call(): HistoryEntity? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          // Columns are looked up by name, so a missing column throws instead of silently reading
          // the wrong field.
          val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "order")
          val _cursorIndexOfAppId: Int = getColumnIndexOrThrow(_cursor, "appId")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfPrefixUrl: Int = getColumnIndexOrThrow(_cursor, "prefixUrl")
          val _cursorIndexOfPicture: Int = getColumnIndexOrThrow(_cursor, "picture")
          val _cursorIndexOfMainColor: Int = getColumnIndexOrThrow(_cursor, "mainColor")
          val _result: HistoryEntity?
          if (_cursor.moveToFirst()) {
            val _tmpOrder: Int
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
            val _tmpAppId: Long
            _tmpAppId = _cursor.getLong(_cursorIndexOfAppId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpPrefixUrl: String
            _tmpPrefixUrl = _cursor.getString(_cursorIndexOfPrefixUrl)
            val _tmpPicture: ByteArray?
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null
            } else {
              _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture)
            }
            val _tmpMainColor: String
            _tmpMainColor = _cursor.getString(_cursorIndexOfMainColor)
            _result = HistoryEntity(_tmpOrder,_tmpAppId,_tmpTitle,_tmpPrefixUrl,_tmpPicture,_tmpMainColor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The query object runs only once here, so it is released as soon as the cursor is done.
          _statement.release()
        }
      }
    })
  }

  public override fun getHistoryFlow(limit: Int): Flow<List<HistoryEntity>> {
    val _sql: String = "SELECT * FROM HistoryEntity LIMIT ?"
    // The statement is bound once and reused for every emission of the flow, so it stays acquired
    // until finalize.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    // Any write to HistoryEntity, including clear and addGames, invalidates this table name and
    // makes the flow query and emit a fresh list.
    return CoroutinesRoom.createFlow(db, false, arrayOf("HistoryEntity"), object : Callable<List<HistoryEntity>> {
      public override fun call(): List<HistoryEntity> {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "order")
          val _cursorIndexOfAppId: Int = getColumnIndexOrThrow(_cursor, "appId")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfPrefixUrl: Int = getColumnIndexOrThrow(_cursor, "prefixUrl")
          val _cursorIndexOfPicture: Int = getColumnIndexOrThrow(_cursor, "picture")
          val _cursorIndexOfMainColor: Int = getColumnIndexOrThrow(_cursor, "mainColor")
          // Sizing from the row count avoids regrowth. An empty table yields an empty list, not
          // null.
          val _result: MutableList<HistoryEntity> = ArrayList<HistoryEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: HistoryEntity
            val _tmpOrder: Int
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
            val _tmpAppId: Long
            _tmpAppId = _cursor.getLong(_cursorIndexOfAppId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpPrefixUrl: String
            _tmpPrefixUrl = _cursor.getString(_cursorIndexOfPrefixUrl)
            val _tmpPicture: ByteArray?
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null
            } else {
              _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture)
            }
            val _tmpMainColor: String
            _tmpMainColor = _cursor.getString(_cursorIndexOfMainColor)
            _item = HistoryEntity(_tmpOrder,_tmpAppId,_tmpTitle,_tmpPrefixUrl,_tmpPicture,_tmpMainColor)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Released only when the callable is garbage collected, because the flow may run the query
      // again at any time before then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The transactions inside clear and addGames nest in this outer one, so a failing insert also
   * undoes the delete and the old history remains.
   */
  public override suspend fun replaceHistory(historyEntities: List<HistoryEntity>) {
    return db.withTransaction {
      super@HistoryDao_Impl.replaceHistory(historyEntities)
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to an SQLite type, so no type
     * converters are needed.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
