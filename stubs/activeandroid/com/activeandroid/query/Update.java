/* Stand-in for ActiveAndroid's Update query (not served by any registry):
 * new Update(type).set("col=?", value).where("col=?", value).execute() runs one UPDATE with the
 * values bound to the ? placeholders. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set, Object... args) {
        return new Set(mType, set, args);
    }
}
