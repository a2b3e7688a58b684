/*
 * Implements GamesDao on a RoomDatabase. Each write is a suspending call that runs in its own
 * transaction. Reads come back as a Flow holding the whole GameEntity table. One insertion
 * adapter, built in init, binds all eight columns to an INSERT OR REPLACE, so writing an appId
 * that already exists overwrites that row. A shared DELETE statement empties the table. The Flow
 * re-runs its query whenever Room reports a change to GameEntity, so inserts and clear push new
 * lists to collectors.
 */
package ru.yandex.games.libs.core.data

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

public class GamesDao_Impl(
  __db: RoomDatabase,
) : GamesDao {
  private val __db: RoomDatabase

  /**
   * Shared by insertGames and insertGame. The positions in bind must match the column order in
   * createQuery.
   */
  private val __insertionAdapterOfGameEntity: EntityInsertionAdapter<GameEntity>

  /**
   * Reused DELETE statement. Every acquire must be paired with a release so the statement can be
   * used again.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfGameEntity = object : EntityInsertionAdapter<GameEntity>(__db) {
      // Columns and placeholders must stay in the same order as the bind indices. A duplicate
      // appId replaces the existing row instead of raising an error.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `GameEntity` (`appId`,`title`,`userCounts`,`rating`,`coverPrefixUrl`,`coverMainColor`,`iconPrefixUrl`,`iconMainColor`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds by 1-based position. Every field is non-null, so no bindNull is needed.
      protected override fun bind(statement: SupportSQLiteStatement, entity: GameEntity) {
        statement.bindLong(1, entity.appId)
        statement.bindString(2, entity.title)
        statement.bindLong(3, entity.userCounts)
        statement.bindDouble(4, entity.rating)
        statement.bindString(5, entity.coverPrefixUrl)
        statement.bindString(6, entity.coverMainColor)
        statement.bindString(7, entity.iconPrefixUrl)
        statement.bindString(8, entity.iconMainColor)
      }
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM GameEntity"
    }
  }

  /**
   * Writes the whole list in one transaction. If an insert throws, setTransactionSuccessful is
   * skipped and none of the rows are kept. An empty list commits without changing anything.
   */
  public override suspend fun insertGames(gameEntities: List<GameEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfGameEntity.insert(gameEntities)
        // Reached only after every insert succeeds. Without this call, endTransaction rolls back
        // all the inserts.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the id that the insertion adapter reports for the written row.
   */
  public override suspend fun insertGame(gameEntity: GameEntity): Long =
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfGameEntity.insertAndReturnId(gameEntity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // Acquired before the transaction and released in the outer finally, so the statement goes
      // back even if the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
      try {
        __db.beginTransaction()
        try {
          // Removes every row, so Flow collectors then receive an empty list.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClear.release(_stmt)
      }
    }
  })

  /**
   * Each emission re-runs the query and maps every row to a GameEntity. The Flow watches only the
   * GameEntity table.
   */
  public override fun getAllGamesFlow(): Flow<List<GameEntity>> {
    val _sql: String = "SELECT * FROM GameEntity"
    // Takes no bind arguments. The query object lives as long as the callable and is released only
    // in finalize.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("GameEntity"), object :
        Callable<List<GameEntity>> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<GameEntity> {
        // Wraps the read in a transaction, so the cursor count and the rows come from the same
        // state of the table.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            // Indices are looked up once per run. Each lookup throws if that column is missing
            // from the result.
            val _cursorIndexOfAppId: Int = getColumnIndexOrThrow(_cursor, "appId")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfUserCounts: Int = getColumnIndexOrThrow(_cursor, "userCounts")
            val _cursorIndexOfRating: Int = getColumnIndexOrThrow(_cursor, "rating")
            val _cursorIndexOfCoverPrefixUrl: Int = getColumnIndexOrThrow(_cursor, "coverPrefixUrl")
            val _cursorIndexOfCoverMainColor: Int = getColumnIndexOrThrow(_cursor, "coverMainColor")
            val _cursorIndexOfIconPrefixUrl: Int = getColumnIndexOrThrow(_cursor, "iconPrefixUrl")
            val _cursorIndexOfIconMainColor: Int = getColumnIndexOrThrow(_cursor, "iconMainColor")
            // Pre-sized to the row count. An empty table yields an empty list, not null.
            val _result: MutableList<GameEntity> = ArrayList<GameEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: GameEntity
              val _tmpAppId: Long
              _tmpAppId = _cursor.getLong(_cursorIndexOfAppId)
              val _tmpTitle: String
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
              val _tmpUserCounts: Long
              _tmpUserCounts = _cursor.getLong(_cursorIndexOfUserCounts)
              val _tmpRating: Double
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating)
              val _tmpCoverPrefixUrl: String
              _tmpCoverPrefixUrl = _cursor.getString(_cursorIndexOfCoverPrefixUrl)
              val _tmpCoverMainColor: String
              _tmpCoverMainColor = _cursor.getString(_cursorIndexOfCoverMainColor)
              val _tmpIconPrefixUrl: String
              _tmpIconPrefixUrl = _cursor.getString(_cursorIndexOfIconPrefixUrl)
              val _tmpIconMainColor: String
              _tmpIconMainColor = _cursor.getString(_cursorIndexOfIconMainColor)
              // Arguments are positional in constructor order: appId, title, userCounts, rating,
              // cover URL, cover color, icon URL, icon color.
              _item = GameEntity(_tmpAppId,_tmpTitle,_tmpUserCounts,_tmpRating,_tmpCoverPrefixUrl,_tmpCoverMainColor,_tmpIconPrefixUrl,_tmpIconMainColor)
              _result.add(_item)
            }
            // Marked successful only after every row has been read.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            // Closes the cursor before the transaction ends, even if reading throws.
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list because every GameEntity column is a number or a String.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
