/*
 * Builds the condition text that DbUtils appends after a table name in select and delete
 * statements. where, and, or and between each append one clause through whereBuild into a shared
 * StringBuilder and return this for chaining, and toString returns the text so far. new
 * WhereBuilder().where("id", "=", 5).and("name", "=", "a") gives  id = 5 AND name = 'a'.
 */
package cc.cybevel.lib.util.db;

import android.database.DatabaseUtils;
import android.text.TextUtils;

public class WhereBuilder {

    private StringBuilder stringBuilder;

    public WhereBuilder() {
        this.stringBuilder = new StringBuilder();
    }

    public WhereBuilder where(String columnName, String operates, Object value) {
        whereBuild(null, columnName, operates, value, null);
        return this;
    }

    public WhereBuilder and(String columnName, String operates, Object value) {
        whereBuild("AND", columnName, operates, value, null);
        return this;
    }

    public WhereBuilder or(String columnName, String operates, Object value) {
        whereBuild("OR", columnName, operates, value, null);
        return this;
    }

    public WhereBuilder between(String columnName, Object value1, Object value2) {
        // Unlike and and or, which always prepend their word, between adds AND only when some text
        // already exists.
        whereBuild(stringBuilder.length() == 0 ? null : "AND", columnName, "BETWEEN", value1, value2);
        return this;
    }

    private void whereBuild(String conj, String columnName, String operates, Object value1, Object value2) {
        this.stringBuilder.append(" ");
        if (!TextUtils.isEmpty(conj)) stringBuilder.append(conj).append(" ");
        stringBuilder.append(columnName);
        // A null value turns = into IS NULL and <> into IS NOT NULL; any other operator is written
        // before the word NULL. The column name and operator are appended as given, and only
        // values pass through literal.
        if (value1 == null) {
            if ("=".equals(operates)) {
                stringBuilder.append(" IS NULL");
            } else if ("<>".equals(operates)) {
                stringBuilder.append(" IS NOT NULL");
            } else {
                stringBuilder.append(" ").append(operates).append(" NULL");
            }
        } else {
            if ("BETWEEN".equals(operates)) {
                stringBuilder.append(" ").append(operates).append(" ").append(literal(value1)).append(" AND ").append(literal(value2));
            } else {
                stringBuilder.append(" ")
                        .append(operates)
                        .append(" ")
                        .append(literal(value1));
            }
        }
    }

    /**
     * Numbers whose text parses as a double are written bare. Other values are quoted by
     * sqlEscapeString, which doubles embedded single quotes, so true becomes 'true'.
     */
    private static String literal(Object value) {
        if (value == null) return "NULL";
        if (value instanceof Number) {
            String text = value.toString();
            try {
                Double.parseDouble(text);
                return text;
            } catch (NumberFormatException e) {
                return DatabaseUtils.sqlEscapeString(text);
            }
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    @Override
    public String toString() {
        return stringBuilder.toString();
    }
}
