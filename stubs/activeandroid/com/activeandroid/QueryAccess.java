/* Part of the stand-in for the ActiveAndroid library (not served by any registry): what the query
 * classes in com.activeandroid.query need from the package-private database and table code. */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class QueryAccess {

    private QueryAccess() {
    }

    public static SQLiteDatabase database(Class<? extends Model> type) {
        return ActiveAndroid.getDatabase(type);
    }

    public static String tableName(Class<? extends Model> type) {
        return TableInfo.quote(TableInfo.of(type).tableName);
    }

    public static String idColumn() {
        return TableInfo.ID_COLUMN;
    }

    public static Model load(Class<? extends Model> type, Cursor cursor) {
        return TableInfo.of(type).fromCursor(type, cursor);
    }
}
