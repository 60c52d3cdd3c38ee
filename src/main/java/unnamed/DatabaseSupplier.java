/*
 * Adapts a SQLiteDatabase into a QueryRunner.Producer: each produce call hands the stored database
 * to QueryRunner.access$1300 and returns whatever that gives back.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseSupplier implements QueryRunner.Producer {
  private final SQLiteDatabase database;

  private DatabaseSupplier(SQLiteDatabase database) {
    this.database = database;
  }
  
  public static QueryRunner.Producer of(SQLiteDatabase database) {
    return new DatabaseSupplier(database);
  }

  @Override
  public Object produce() {
    return QueryRunner.access$1300(this.database);
  }
}
