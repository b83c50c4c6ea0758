/* Stand-in for ActiveAndroid's Model (not served by any registry): a row of the table named by the
 * subclass. save() inserts a new row (or updates the row the object was loaded from) and returns
 * its id; delete() removes that row. All values are bound, never written into the SQL. */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    Long mId;

    public Model() {
    }

    /** The row id, or null while the object has not been saved. */
    public Long getId() {
        return mId;
    }

    public Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        if (mId == null) {
            mId = db.insertOrThrow(TableInfo.quote(info.tableName), null, info.toValues(this));
        } else {
            db.update(TableInfo.quote(info.tableName), info.toValues(this), TableInfo.ID_COLUMN + "=?",
                    new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase(getClass()).delete(TableInfo.quote(info.tableName), TableInfo.ID_COLUMN + "=?",
                new String[]{String.valueOf(mId)});
        mId = null;
    }
}
