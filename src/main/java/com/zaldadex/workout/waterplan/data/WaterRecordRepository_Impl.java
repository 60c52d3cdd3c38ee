package com.zaldadex.workout.waterplan.data;

import androidx.room.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.e5;
import unnamed.h5;
import unnamed.j5;
import unnamed.k5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaterRecordRepository_Impl extends WaterRecordRepository {
  private volatile WaterRecordDao _waterRecordDao;

  @Override
  protected k5 f(androidx.room.a config) {
    final k _openCallback = new k(config, new k.a(1) {
      @Override
      public void a(j5 _db) {
        // Column names, INTEGER types and NOT NULL flags here must match the four h5.a entries in
        // g. If they drift, g returns false even for a table this statement just built.
        _db.t("CREATE TABLE IF NOT EXISTS `water_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `cup_size` INTEGER NOT NULL, `cup_unit` INTEGER NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must stay equal to the first string passed after the callback below. Change
        // both whenever the table shape changes.
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6e2d0db7446dfe3e96d4b918c82efda')");
      }

      @Override
      public void b(j5 _db) {
        // Only water_records is dropped here. Registered callbacks then run with the same handle.
        _db.t("DROP TABLE IF EXISTS `water_records`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(j5 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j5 _db) {
        // The handle is assigned first, so m(_db) and every callback after it see the open
        // database.
        mDatabase = _db;
        m(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j5 _db) {
      }

      @Override
      public void f(j5 _db) {
        e5.a(_db);
      }

      @Override
      protected k.b g(j5 _db) {
        final HashMap<String, h5.a> _columnsWaterRecords = new HashMap<String, h5.a>(4);
        // Only id has 1 in the fourth position, matching its PRIMARY KEY in the CREATE statement.
        // The other three have 0.
        _columnsWaterRecords.put("id", new h5.a("id", "INTEGER", true, 1, null, 1));
        _columnsWaterRecords.put("date", new h5.a("date", "INTEGER", true, 0, null, 1));
        _columnsWaterRecords.put("cup_size", new h5.a("cup_size", "INTEGER", true, 0, null, 1));
        _columnsWaterRecords.put("cup_unit", new h5.a("cup_unit", "INTEGER", true, 0, null, 1));
        final HashSet<h5.b> _foreignKeysWaterRecords = new HashSet<h5.b>(0);
        final HashSet<h5.d> _indicesWaterRecords = new HashSet<h5.d>(0);
        final h5 _infoWaterRecords = new h5("water_records", _columnsWaterRecords, _foreignKeysWaterRecords, _indicesWaterRecords);
        final h5 _existingWaterRecords = h5.a(_db, "water_records");
        // This passes only when all four columns match and there are no foreign keys and no
        // indices. On a mismatch, the message shows the expected and found descriptions side by
        // side.
        if (!_infoWaterRecords.equals(_existingWaterRecords)) {
          return new k.b(false, "water_records(com.zaldadex.workout.waterplan.data.WaterRecord).\n"
                  + " Expected:\n" + _infoWaterRecords + "\n"
                  + " Found:\n" + _existingWaterRecords);
        }
        return new k.b(true, null);
      }
    }, "e6e2d0db7446dfe3e96d4b918c82efda", "04906feac4ede89f57e8bb423196873b");
    final k5.b.a _sqliteConfigBuilder = k5.b.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openCallback);
    final k5.b _sqliteConfig = _sqliteConfigBuilder.a();
    final k5 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.f e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.f(this, _shadowTablesMap, _viewTables, "water_records");
  }

  @Override
  public WaterRecordDao waterRecordDao() {
    // Once the DAO is built, this fast path skips the lock. The second null check inside the lock
    // stops two threads from each building a DAO. Together with volatile on the field, this
    // ensures other threads never see a half-built object.
    if (_waterRecordDao != null) {
      return _waterRecordDao;
    } else {
      synchronized(this) {
        if(_waterRecordDao == null) {
          _waterRecordDao = new WaterRecordDao_Impl(this);
        }
        return _waterRecordDao;
      }
    }
  }
}
