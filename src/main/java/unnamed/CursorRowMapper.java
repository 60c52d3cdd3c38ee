/*
 * Adapts a column map into a row mapper: each row object is cast to a Cursor and handed, with the
 * map, to a static QueryRunner helper.
 */
package unnamed;

import android.database.Cursor;

import java.util.Map;

final class CursorRowMapper implements QueryRunner.RowMapper {
    private final Map columns;

    private CursorRowMapper(final Map columns) {
        this.columns = columns;
    }

    public static QueryRunner.RowMapper create(final Map columns) {
        return new CursorRowMapper(columns);
    }

    @Override
    public Object map(final Object cursor) {
        // A row object that is not a Cursor fails here with ClassCastException.
        return QueryRunner.access$3000(this.columns, (Cursor) cursor);
    }
}
