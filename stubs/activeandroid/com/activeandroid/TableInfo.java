/* Part of the stand-in for the ActiveAndroid library (not served by any registry): the table name
 * and @Column fields of a Model class, read by reflection, and the conversion between field values
 * and column values. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TableInfo {

    static final String ID_COLUMN = "Id";

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    final String tableName;
    final List<Field> fields = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            sb.append(", ").append(quote(column.name())).append(' ').append(sqlType(field.getType()));
            if (column.unique()) {
                sb.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sb.append(')').toString();
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(name, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    // Any other field type is stored as its toString() in this stub, so a field
                    // that holds a Model is saved as that object's text; ActiveAndroid saves a
                    // Model field as the id of the row it refers to.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN));
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                boolean isNull = cursor.isNull(index);
                if (t == String.class) {
                    field.set(model, isNull ? null : cursor.getString(index));
                } else if (t == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (t == Integer.class) {
                    field.set(model, isNull ? null : cursor.getInt(index));
                } else if (t == long.class) {
                    field.setLong(model, cursor.getLong(index));
                } else if (t == Long.class) {
                    field.set(model, isNull ? null : cursor.getLong(index));
                } else if (t == short.class) {
                    field.setShort(model, cursor.getShort(index));
                } else if (t == byte.class) {
                    field.setByte(model, (byte) cursor.getInt(index));
                } else if (t == double.class) {
                    field.setDouble(model, cursor.getDouble(index));
                } else if (t == Double.class) {
                    field.set(model, isNull ? null : cursor.getDouble(index));
                } else if (t == float.class) {
                    field.setFloat(model, cursor.getFloat(index));
                } else if (t == Float.class) {
                    field.set(model, isNull ? null : cursor.getFloat(index));
                } else if (t == boolean.class) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                } else if (t == Boolean.class) {
                    field.set(model, isNull ? null : cursor.getInt(index) != 0);
                } else {
                    // Enum and Model fields end up here and throw in this stub; ActiveAndroid
                    // reads an enum back from its stored name and a Model field as the row with
                    // the stored id.
                    throw new IllegalArgumentException("Unsupported column type " + t.getName() + " of " + field);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot load " + type.getName(), e);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
