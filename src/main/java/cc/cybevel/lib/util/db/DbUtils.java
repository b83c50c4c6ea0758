/*
 * Stores and loads plain objects in an SQLite database file at LibBaseApplication.dbFile using
 * reflection, with one table per class named by its simple class name and one column per field.
 * saveObject and saveList read public non-static fields (the field first, then get<Name>), create
 * the table if it is missing and insert each value as its toString text. getAll and get build a
 * new instance per row, choose a Cursor getter from each declared field's type name and write the
 * result through setValue. delete and get append WhereBuilder text after the table name. Each
 * public call opens and closes its own database connection.
 */
package cc.cybevel.lib.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cc.cybevel.lib.base.LibBaseApplication;
import cc.cybevel.lib.util.ObjectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private static final String TAG = DbUtils.class.getSimpleName();

    /**
     * Only exposed through getFactory and setFactory; the methods in this class open the database
     * file directly rather than through a helper.
     */
    private static SQLiteHelperFactory factory = new DbSQLiteHelperFactory();

    /**
     * Each call inserts a new row; nothing here updates an existing one. Null fields are left out
     * of the values, and their names, joined by commas, are passed as the nullColumnHack argument:
     * null name and note give name,note.
     */
    public static <T> void saveObject(T t) {
        Class clazz = t.getClass();
        String table = clazz.getSimpleName();
        Log.i(TAG, "class --> " + table);
        Field[] fields = clazz.getFields();
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(LibBaseApplication.dbFile, null);

        createTable(sqLiteDatabase, table, fields);

        StringBuilder nullValue = new StringBuilder();
        ContentValues contentValues = new ContentValues();
        for (Field field : fields) {
            if (!Modifier.toString(field.getModifiers()).contains("static")) {
                Object value = null;
                String key = field.getName();
                try {
                    value = field.get(t);
                } catch (IllegalAccessException e) {
                    String getMethodName = "get" + ObjectUtil.toFirstLetterUpperCase(field.getName());
                    try {
                        value = clazz.getMethod(getMethodName)
                                .invoke(t);
                    } catch (Exception ee) {
                        Log.w(TAG, ee.getMessage());
                    }
                }
                if (value != null) {
                    contentValues.put(key, value.toString());
                } else {
                    nullValue.append(key).append(",");
                }
            }
        }
        if (nullValue.length() > 0) {
            // Drops the trailing comma left by the loop.
            nullValue.delete(nullValue.length() - 1, nullValue.length());
            sqLiteDatabase.insert(table, nullValue.toString(), contentValues);
        } else {
            sqLiteDatabase.insert(table, null, contentValues);
        }
        sqLiteDatabase.close();
    }

    /**
     * All elements go into the table of the first element's class, using its field list. All
     * inserts run in one transaction, so a large list commits once. A null or empty list does
     * nothing, and the table is not created.
     */
    public static <T> void saveList(List<T> list) {
        if (list != null && !list.isEmpty()) {

            T t = list.get(0);
            Class clazz = t.getClass();
            String table = clazz.getSimpleName();
            Log.i(TAG, "class --> " + table);
            Field[] fields = clazz.getFields();
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(LibBaseApplication.dbFile, null);
            createTable(sqLiteDatabase, table, fields);
            sqLiteDatabase.beginTransaction();
            for (T obj : list) {
                insertContentValues(sqLiteDatabase, fields, obj, clazz, table);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }

    /**
     * Reads fields the same way as saveObject, but null values are simply left out and no
     * nullColumnHack is passed.
     */
    private static <T> void insertContentValues(SQLiteDatabase database, Field[] fields, T t, Class<?> clazz, String table) {
        ContentValues contentValues = new ContentValues();
        for (Field field : fields) {
            if (!Modifier.toString(field.getModifiers()).contains("static")) {
                Object value = null;
                String key = field.getName();
                try {
                    value = field.get(t);
                } catch (IllegalAccessException e) {
                    String getMethodName = "get" + ObjectUtil.toFirstLetterUpperCase(field.getName());
                    try {
                        value = clazz.getMethod(getMethodName)
                                .invoke(t);
                    } catch (Exception ee) {
                        Log.w(TAG, ee.getMessage());
                    }
                }
                if (value != null) {
                    contentValues.put(key, value.toString());
                }
            }
        }
        database.insert(table, null, contentValues);
    }

    /**
     * Reads every row of the class's table. Each row becomes a new instance through the
     * no-argument constructor, so clazz needs one. Declared fields include private and static
     * ones, which saveObject never stored. A failure on one field is logged and that field keeps
     * its default. A failure of the query or the constructor returns the rows built so far.
     */
    public static <T> List<T> getAll(Class<T> clazz) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(LibBaseApplication.dbFile, null);
        String table = clazz.getSimpleName();
        Field[] fields = clazz.getDeclaredFields();
        List<T> list = new ArrayList<>();
        String sql = "select * from " + table;
        Log.i(TAG, "execSQL:" + sql);
        Cursor cursor;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                T t = clazz.newInstance();
                for (Field field : fields) {
                    String type = field.getType().getSimpleName();
                    String methodName = typeToGet(type);
                    try {
                        // Calls the Cursor getter chosen by typeToGet with the column whose name
                        // matches the field, for example getLong(int) for a long field.
                        Object value = cursor.getClass()
                                .getMethod(methodName, int.class)
                                .invoke(cursor, cursor.getColumnIndex(field.getName()));
                        setValue(t, field, value);
                    } catch (Exception ee) {
                        Log.w(TAG, ee.getMessage());
                    }
                }
                list.add(t);
            }
            cursor.close();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        database.close();
        return list;
    }

    /**
     * Returns only the first matching row as an object, or null when no row matches or the query
     * fails. Columns missing from the result (index -1) are skipped, so those fields keep their
     * defaults.
     */
    public static <T> T get(Class<T> clazz, WhereBuilder whereBuilder) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(LibBaseApplication.dbFile, null);
        String table = clazz.getSimpleName();
        Field[] fields = clazz.getDeclaredFields();
        String sql;
        if (whereBuilder == null) {
            sql = "select * from " + table;
        } else {
            sql = "select * from " + table + " " + whereBuilder.toString();
        }
        Log.i(TAG, "execSQL:" + sql);
        Cursor cursor = null;
        T t = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                t = clazz.newInstance();
                for (Field field : fields) {
                    String type = field.getType().getSimpleName();
                    String methodName = typeToGet(type);
                    try {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0) {
                            Object value = cursor.getClass()
                                    .getMethod(methodName, int.class)
                                    .invoke(cursor, index);
                            setValue(t, field, value);
                        }
                    } catch (Exception ee) {
                        Log.w(TAG, ee.getMessage(), ee);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            return null;
        } finally {
            // The cursor is closed here on both the normal path and the exception path.
            if (cursor != null) cursor.close();
        }
        database.close();
        return t;
    }

    /**
     * A null whereBuilder deletes every row of the table. No create runs here, so SQLite rejects
     * the statement if the table does not exist yet.
     */
    public static <T> void delete(Class<T> clazz, WhereBuilder whereBuilder) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(LibBaseApplication.dbFile, null);
        String table = clazz.getSimpleName();
        String sql;
        if (whereBuilder == null) {
            sql = "delete from " + table;
        } else {
            sql = "delete from " + table + " " + whereBuilder.toString();
        }
        Log.i(TAG, "execSQL:" + sql);
        database.execSQL(sql);
        database.close();
    }

    /**
     * Declared fields are not made accessible, so field.set throws IllegalAccessException for
     * private ones. The public setter set<Name> is then tried instead, with its parameter class
     * taken from typeToClass.
     */
    private static <T> void setValue(T t, Field field, Object value) {
        // saveObject stores a boolean as its text, true or false
        if (value instanceof String && field.getType().getSimpleName().toLowerCase().equals("boolean")) {
            // Boolean.valueOf yields true only for the text true, ignoring case, and false for
            // anything else.
            value = Boolean.valueOf((String) value);
        }
        try {
            field.set(t, value);
        } catch (IllegalAccessException e) {
            try {
                String type = field.getType().getSimpleName();
                String setMethodName = "set" + ObjectUtil.toFirstLetterUpperCase(field.getName());
                if (type.toLowerCase().equals("boolean")) {
                    t.getClass().getMethod(setMethodName, typeToClass(type))
                            .invoke(t, value);
                } else {
                    t.getClass().getMethod(setMethodName, typeToClass(type))
                            .invoke(t, value);
                }
            } catch (Exception ee) {
                Log.w(TAG, ee.getMessage());
            }
        }
    }

    /**
     * Builds one column per non-static field, with a type from typeJ2s: class Foo with int id and
     * String name gives create table if not exists Foo(id int,name varchar);. Because of if not
     * exists, fields added to a class later get no column in an existing table.
     */
    private static void createTable(SQLiteDatabase sqLiteDatabase, String table, Field[] fields) {
        StringBuilder createTable = new StringBuilder("create table if not exists ");
        createTable.append(table);
        createTable.append("(");
        for (Field f : fields) {
            if (!Modifier.toString(f.getModifiers()).contains("static")) {
                createTable.append(f.getName())
                        .append(" ")
                        .append(typeJ2s(f.getType().getSimpleName()))
                        .append(",");
            }
        }
        // Removes the comma after the last column.
        createTable.delete(createTable.length() - 1, createTable.length());
        createTable.append(");");
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.execSQL(createTable.toString());
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        Log.i(TAG, createTable.toString());
    }


    /**
     * SQLite accepts any declared type name. float and double fields share float, and every type
     * not listed, such as String, is stored as varchar.
     */
    private static String typeJ2s(String type) {
        String sqType;
        switch (type) {
            case "int":
            case "Integer":
                sqType = "int";
                break;
            case "long":
            case "Long":
                sqType = "long";
                break;
            case "float":
            case "Float":
            case "double":
            case "Double":
                sqType = "float";
                break;
            case "boolean":
            case "Boolean":
                sqType = "boolean";
                break;
            default:
                sqType = "varchar";
                break;
        }
        return sqType;
    }

    /**
     * Booleans are read with getString because they are saved as their text, and setValue turns
     * that text back into a Boolean. Any unlisted type is read as a string.
     */
    private static String typeToGet(String type) {
        String get;
        switch (type) {
            case "int":
            case "Integer":
                get = "getInt";
                break;
            case "boolean":
            case "Boolean":
                get = "getString";
                break;
            case "long":
            case "Long":
                get = "getLong";
                break;
            case "float":
            case "Float":
                get = "getFloat";
                break;
            case "double":
            case "Double":
                get = "getDouble";
                break;
            default:
                get = "getString";
                break;
        }
        return get;
    }

    /**
     * Gives the parameter class that setValue uses when it looks up a setter; names not listed map
     * to String.class.
     */
    private static Class<?> typeToClass(String type) {
        Class clazz;
        switch (type) {
            case "int":
            case "boolean":
                clazz = int.class;
                break;
            case "Integer":
            case "Boolean":
                clazz = Integer.class;
                break;
            case "long":
                clazz = long.class;
                break;
            case "Long":
                clazz = Long.class;
                break;
            case "float":
            case "double":
                clazz = float.class;
                break;
            case "Float":
            case "Double":
                clazz = Float.class;
                break;
            default:
                clazz = String.class;
                break;
        }
        return clazz;
    }

    public static SQLiteHelperFactory getFactory() {
        return factory;
    }

    public static void setFactory(SQLiteHelperFactory factory) {
        DbUtils.factory = factory;
    }

    /**
     * Names the database after the package with .db, at version 1. onCreate and onUpgrade do
     * nothing, so no schema is made here and tables appear only through createTable.
     */
    private static class DbUtilsOpenHelper extends SQLiteOpenHelper {

        private final static int version = 1;

        public DbUtilsOpenHelper(Context context) {
            super(context, context.getPackageName() + ".db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Default factory held in the factory field; each call builds a new helper.
     */
    private static class DbSQLiteHelperFactory implements SQLiteHelperFactory {

        @Override
        public SQLiteOpenHelper createSQLiteOpenHelper(Context context) {
            return new DbUtilsOpenHelper(context);
        }
    }
}
