/* Stand-in for ActiveAndroid's From clause (not served by any registry): runs the Select or Delete
 * it was made by over every row of the Model class's table. */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.QueryAccess;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /** Select: every row, in id order. Delete: removes every row and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = QueryAccess.database(mType);
        String table = QueryAccess.tableName(mType);
        List<T> result = new ArrayList<>();
        if (mDelete) {
            db.delete(table, null, null);
            return result;
        }
        Cursor cursor = db.query(table, null, null, null, null, null, QueryAccess.idColumn(), null);
        try {
            while (cursor.moveToNext()) {
                result.add((T) QueryAccess.load(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Select: the first row in id order, or null when the table is empty. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        SQLiteDatabase db = QueryAccess.database(mType);
        Cursor cursor = db.query(QueryAccess.tableName(mType), null, null, null, null, null, QueryAccess.idColumn(), "1");
        try {
            return cursor.moveToFirst() ? (T) QueryAccess.load(mType, cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
