/* Stand-in for ActiveAndroid's Select query (not served by any registry): new Select().from(type)
 * loads the rows of a Model class. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
