/*
 * Implements ConfigDao on a RoomDatabase. Inserts go through a prepared insertion adapter inside
 * one transaction. Reads run the query and map each cursor row to a ConfigValue. Both methods
 * suspend by handing a Callable to CoroutinesRoom.execute.
 */
package ru.yandex.games.libs.core.data

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "SpreadOperator")
public class ConfigDao_Impl(
  private val __db: RoomDatabase,
) : ConfigDao {
  private val __insertionAdapterOfConfigValue: EntityInsertionAdapter<ConfigValue> = object :
      EntityInsertionAdapter<ConfigValue>(__db) {
    // OR REPLACE with the unique key index keeps one row per key: a new value for a stored key
    // replaces that row.
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ConfigValue` (`id`,`key`,`value`) VALUES (nullif(?, 0),?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: ConfigValue) {
      // Through nullif(?, 0) in the query, an id of 0 becomes NULL and SQLite assigns a new row
      // id; any other id is stored as given.
      statement.bindLong(1, entity.id)
      statement.bindString(2, entity.key)
      statement.bindString(3, entity.value)
    }
  }

  public override suspend fun insertAll(vararg value: ConfigValue): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The whole batch goes in under one transaction. If any insert throws, endTransaction runs
        // without setTransactionSuccessful and the batch is rolled back.
        __insertionAdapterOfConfigValue.insert(value)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getConfig(): List<ConfigValue> {
    val _sql: String = "SELECT * FROM ConfigValue"
    // Takes 0 bind arguments because the query has no placeholders. The statement is released in
    // the finally block.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets a cancelled coroutine interrupt the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<ConfigValue>> {
      public override fun call(): List<ConfigValue> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up once by name; a missing column throws before any row is
          // read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
          val _result: MutableList<ConfigValue> = ArrayList<ConfigValue>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: ConfigValue = ConfigValue(
                _cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfKey),
                _cursor.getString(_cursorIndexOfValue)
            )
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the statement released even when mapping a row throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
