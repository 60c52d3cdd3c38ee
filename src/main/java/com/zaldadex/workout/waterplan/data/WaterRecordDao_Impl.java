/*
 * Implements the record DAO over a RoomDatabase. insert binds a WaterRecord's four fields into a
 * prepared INSERT inside a transaction. queryByDateRange runs a bound SELECT and maps each cursor
 * row to a new WaterRecord. Both methods first assert they are not inside a suspending
 * transaction. The insertion adapter is built once in the constructor and reused for every insert.
 */
package com.zaldadex.workout.waterplan.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaterRecordDao_Impl implements WaterRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WaterRecord> __insertionAdapterOfWaterRecord;

  public WaterRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaterRecord = new EntityInsertionAdapter<WaterRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT generates the key. Any other
        // id is inserted as given, and OR ABORT makes a clash with an existing id throw, which
        // leaves the transaction unmarked so it rolls back.
        return "INSERT OR ABORT INTO `water_records` (`id`,`date`,`cup_size`,`cup_unit`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WaterRecord entity) {
        // Bind positions 1 to 4 follow the column order in createQuery, and the int cup size and
        // unit are widened to long.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDate());
        statement.bindLong(3, entity.getCupSize());
        statement.bindLong(4, entity.getCupUnit());
      }
    };
  }

  @Override
  public long insert(final WaterRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The record passed in is not changed, so the generated id reaches the caller only through
      // this return value.
      final long _result = __insertionAdapterOfWaterRecord.insertAndReturnId(record);
      // setTransactionSuccessful() is reached only if insertAndReturnId(record) returns normally.
      // endTransaction() in finally runs on both paths.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WaterRecord> queryByDateRange(final long start, final long end) {
    // Both bounds are inclusive, and a start greater than end yields an empty list. With no ORDER
    // BY, rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM water_records WHERE date >= ? AND date <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if a
      // column is missing from the result set.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCupSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_size");
      final int _cursorIndexOfCupUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_unit");
      final List<WaterRecord> _result = new ArrayList<WaterRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WaterRecord _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpCupSize;
        _tmpCupSize = _cursor.getInt(_cursorIndexOfCupSize);
        final int _tmpCupUnit;
        _tmpCupUnit = _cursor.getInt(_cursorIndexOfCupUnit);
        _item = new WaterRecord(_tmpId,_tmpDate,_tmpCupSize,_tmpCupUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled RoomSQLiteQuery is
      // handed back only after its results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }
}
