/* Stand-in for the Weibo SDK's Utility (not served by any registry). */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /** A new unique id, used to identify a shared object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
