/*
 * Creates an SQLiteOpenHelper for a Context; DbUtils holds one through setFactory.
 */
package cc.cybevel.lib.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public interface SQLiteHelperFactory {

    SQLiteOpenHelper createSQLiteOpenHelper(Context context);
}
