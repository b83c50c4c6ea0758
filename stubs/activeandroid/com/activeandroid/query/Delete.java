/* Stand-in for ActiveAndroid's Delete query (not served by any registry): new Delete().from(type)
 * removes the rows of a Model class. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
