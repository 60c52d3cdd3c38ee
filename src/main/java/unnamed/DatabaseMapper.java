/*
 * Stateless singleton row mapper. map casts its argument to SQLiteDatabase and returns whatever
 * QueryRunner.access$2700 gives for it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseMapper implements QueryRunner.RowMapper {
    private static final DatabaseMapper INSTANCE = new DatabaseMapper();

    private DatabaseMapper() {
    }

    public static QueryRunner.RowMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public Object map(Object db) {
        return QueryRunner.access$2700((SQLiteDatabase) db);
    }
}
