/* Stand-in for ActiveAndroid's @Table (not served by any registry): names the table a Model
 * subclass is stored in. Without it the table is named after the class's simple name. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
