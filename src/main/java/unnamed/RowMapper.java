/*
 * Adapts QueryRunner's row mapping to the Mapper interface by capturing the runner, the column
 * mappers and the criteria, so each cursor passed to map becomes a row object through
 * QueryRunner.mapRow.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

final class RowMapper
    implements QueryRunner.Mapper {

    public static QueryRunner.Mapper create(QueryRunner queryRunner, List mappers, QueryCriteria criteria) {
        return new RowMapper(queryRunner, mappers, criteria);
    }

    @Override
    public Object map(Object cursor) {
        // The argument must be a Cursor; anything else throws ClassCastException.
        return QueryRunner.mapRow(this.queryRunner, this.mappers, this.criteria, (Cursor) cursor);
    }

    private RowMapper(QueryRunner queryRunner, List mappers, QueryCriteria criteria) {
        this.queryRunner = queryRunner;
        this.mappers = mappers;
        this.criteria = criteria;
    }

    private final QueryRunner queryRunner;
    private final List mappers;
    private final QueryCriteria criteria;
}
