/*
 * Stateless SchemaManager.DatabaseCallback whose onConfigure hands the database to a static
 * SchemaManager method. getInstance returns the one shared instance every time.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseCallbackHolder implements SchemaManager.DatabaseCallback {
    private static final DatabaseCallbackHolder INSTANCE = new DatabaseCallbackHolder();

    private DatabaseCallbackHolder() {
    }

    public static SchemaManager.DatabaseCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        SchemaManager.access$2100(db);
    }
}
