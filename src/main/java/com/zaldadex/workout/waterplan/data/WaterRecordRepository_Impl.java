/*
 * Builds the Room database for the single water_records table. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops, opens and validates schema version 1, then obtains
 * the helper from the configuration's factory. clearAllTables empties the table in a transaction,
 * then checkpoints and vacuums. createInvalidationTracker watches only water_records, and getDao
 * lazily creates one WaterRecordDao_Impl bound to this database.
 */
package com.zaldadex.workout.waterplan.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaterRecordRepository_Impl extends WaterRecordRepository {
  private volatile WaterRecordDao _waterRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the Delegate is the schema version. Of the two strings after the delegate,
    // the first is the identity hash and must equal the value createAllTables writes into
    // room_master_table, or opening fails the hash check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, INTEGER types and NOT NULL flags here must match the four TableInfo.Column entries
        // in onValidateSchema. If they drift, it returns false even for a table this statement just built.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `water_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `cup_size` INTEGER NOT NULL, `cup_unit` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps a single row there even
        // if this statement runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6e2d0db7446dfe3e96d4b918c82efda')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only water_records is dropped and room_master_table is left in place. Each registered
        // callback then gets onDestructiveMigration with the same database.
        _db.execSQL("DROP TABLE IF EXISTS `water_records`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the registered callbacks run, so
        // those callbacks see both already initialized.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // This is the only work in the two migrate hooks, since onPreMigrate is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsWaterRecords = new HashMap<String, TableInfo.Column>(4);
        // The first five arguments are name, SQL type, NOT NULL, primary-key position and default
        // value. id alone has key position 1, and the other columns have 0.
        _columnsWaterRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWaterRecords.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsWaterRecords.put("cup_size", new TableInfo.Column("cup_size", "INTEGER", true, 0, null, 1));
        _columnsWaterRecords.put("cup_unit", new TableInfo.Column("cup_unit", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaterRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWaterRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWaterRecords = new TableInfo("water_records", _columnsWaterRecords, _foreignKeysWaterRecords, _indicesWaterRecords);
        final TableInfo _existingWaterRecords = TableInfo.read(_db, "water_records");
        // TableInfo.equals compares the expected columns, foreign keys and indices with what
        // TableInfo.read found. A missing, extra or retyped column therefore fails here, and the
        // message carries both descriptions.
        if (!_infoWaterRecords.equals(_existingWaterRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "water_records(com.zaldadex.workout.waterplan.data.WaterRecord).\n"
                  + " Expected:\n" + _infoWaterRecords + "\n"
                  + " Found:\n" + _existingWaterRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e6e2d0db7446dfe3e96d4b918c82efda", "04906feac4ede89f57e8bb423196873b");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The method throws when called on the main thread, since the delete, checkpoint and VACUUM
    // below all block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `water_records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction, so the delete has been committed before the full WAL
      // checkpoint. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction. If clearAllTables was called within an
      // outer transaction that is still open after endTransaction, VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only water_records is tracked, and the two empty maps mean there are no shadow tables or
    // views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "water_records");
  }

  @Override
  public WaterRecordDao getDao() {
    // This is double-checked locking: the volatile read skips the lock once the field is set. The
    // second null check under the lock stops two threads from each building a DAO, so every caller
    // gets the same instance.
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
