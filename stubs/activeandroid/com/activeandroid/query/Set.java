/* Stand-in for ActiveAndroid's Set clause (not served by any registry): the SET and optional WHERE
 * parts of an Update, each written with ? placeholders whose values are bound on execute(). */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.QueryAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

    private final Class<? extends Model> mType;
    private final String mSet;
    private final Object[] mSetArgs;
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];

    Set(Class<? extends Model> type, String set, Object[] args) {
        mType = type;
        mSet = set;
        mSetArgs = args;
    }

    public Set where(String where, Object... args) {
        mWhere = where;
        mWhereArgs = args;
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(QueryAccess.tableName(mType))
                .append(" SET ").append(mSet);
        List<Object> bindArgs = new ArrayList<>(Arrays.asList(mSetArgs));
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
            bindArgs.addAll(Arrays.asList(mWhereArgs));
        }
        QueryAccess.database(mType).execSQL(sql.toString(), bindArgs.toArray());
    }
}
