/*
 * Keeps the game launch history in Room. Inserts upsert rows by appId inside one transaction.
 * getLastPlayedGames returns a Flow that runs its query again, newest first, each time Room marks
 * the PlayingRecord table changed. The two paths share only the database, so an insert is what
 * makes an open Flow emit a new list.
 */
package ru.yandex.games.libs.core.data.history

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**Отсюда читается и сюда пишется история запуска игр на устройстве.
 * В ней нет механизма обрезки таблицы.*/
class PlayingHistoryDao_Impl(
    private val __db: RoomDatabase,
) : PlayingHistoryDao {
    /**
     * INSERT OR REPLACE on the appId primary key overwrites the time of a game that was launched
     * before, so the table holds at most one row per game.
     */
    private val insertionAdapterOfPlayingRecord = object : EntityInsertionAdapter<PlayingRecord>(__db
        ) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PlayingRecord` (`appId`,`lastEntryTimeUnix`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: PlayingRecord) {
        statement.bindString(1, entity.appId)
        statement.bindLong(2, entity.lastEntryTimeUnix)
      }
    }

    override fun getLastPlayedGames(limit: Int): Flow<List<PlayingRecord>> {
      val _sql: String = "SELECT * FROM PlayingRecord ORDER BY lastEntryTimeUnix DESC LIMIT ?"
      val _statement: RoomSQLiteQuery = acquire(_sql, 1)
      var _argIndex: Int = 1
      // The limit is bound once and reused on every re-run. In SQLite a negative LIMIT returns all
      // rows.
      _statement.bindLong(_argIndex, limit.toLong())
      // The query is not run in a transaction. The callable runs again on each invalidation of
      // PlayingRecord, and each run builds a new list sized to the cursor's row count.
      return CoroutinesRoom.createFlow(__db, false, arrayOf("PlayingRecord"), object :
          Callable<List<PlayingRecord>> {
        public override fun call(): List<PlayingRecord> {
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            val _cursorIndexOfAppId: Int = getColumnIndexOrThrow(_cursor, "appId")
            val _cursorIndexOfLastEntryTimeUnix: Int = getColumnIndexOrThrow(_cursor,
                "lastEntryTimeUnix")
            val _result: MutableList<PlayingRecord> =
                ArrayList<PlayingRecord>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: PlayingRecord
              val _tmpAppId: String
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId)
              val _tmpLastEntryTimeUnix: Long
              _tmpLastEntryTimeUnix = _cursor.getLong(_cursorIndexOfLastEntryTimeUnix)
              _item = PlayingRecord(_tmpAppId,_tmpLastEntryTimeUnix)
              _result.add(_item)
            }
            return _result
          } finally {
            _cursor.close()
          }
        }

        // Every re-run shares the pooled query, so it is released only when the callable itself is
        // collected.
        protected fun finalize() {
          _statement.release()
        }
      })
    }

    public override suspend fun insert(vararg records: PlayingRecord): Unit = CoroutinesRoom.execute(__db,
        true, object : Callable<Unit> {
      public override fun call() {
        // If any record throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the whole batch.
        __db.beginTransaction()
        try {
          insertionAdapterOfPlayingRecord.insert(records)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })

    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
