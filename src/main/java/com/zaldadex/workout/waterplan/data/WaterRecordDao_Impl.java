package com.zaldadex.workout.waterplan.data;

import android.database.Cursor;

import androidx.room.b;
import androidx.room.i;
import androidx.room.l;

import java.util.ArrayList;
import java.util.List;

import unnamed.d5;
import unnamed.e5;
import unnamed.n5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaterRecordDao_Impl implements WaterRecordDao {
  private final i __db;

  private final b<WaterRecord> __insertionAdapterOfWaterRecord;

  public WaterRecordDao_Impl(i __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaterRecord = new b<WaterRecord>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) turns id 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
        // nonzero id is written as given, and OR ABORT fails if it already exists.
        return "INSERT OR ABORT INTO `water_records` (`id`,`date`,`cup_size`,`cup_unit`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void g(n5 statement, WaterRecord entity) {
        // Bind positions 1 to 4 follow the column list in the SQL above. Reorder both together or
        // the values land in the wrong columns.
        statement.J(1, entity.getId());
        statement.J(2, entity.getDate());
        statement.J(3, entity.getCupSize());
        statement.J(4, entity.getCupUnit());
      }
    };
  }

  @Override
  public long insert(final WaterRecord record) {
    __db.b();
    __db.c();
    try {
      final long _result = __insertionAdapterOfWaterRecord.i(record);
      // r() is reached only if i(record) returns normally. g() in finally runs on both paths.
      __db.r();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public List<WaterRecord> queryByDateRange(final long start, final long end) {
    final String _sql = "SELECT * FROM water_records WHERE date >= ? AND date <= ?";
    final l _statement = l.g(_sql, 2);
    int _argIndex = 1;
    _statement.J(_argIndex, start);
    _argIndex = 2;
    _statement.J(_argIndex, end);
    __db.b();
    final Cursor _cursor = e5.c(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once per query, so SELECT * column order does not matter.
      final int _cursorIndexOfId = d5.b(_cursor, "id");
      final int _cursorIndexOfDate = d5.b(_cursor, "date");
      final int _cursorIndexOfCupSize = d5.b(_cursor, "cup_size");
      final int _cursorIndexOfCupUnit = d5.b(_cursor, "cup_unit");
      // The list is sized to the row count up front.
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
      // The cursor and statement are released even if reading a row throws.
      _cursor.close();
      _statement.j();
    }
  }
}
