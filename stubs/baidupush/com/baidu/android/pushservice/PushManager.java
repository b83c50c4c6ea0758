/* Stand-in for the Baidu push SDK's PushManager (not served by any registry): there is no push
 * service behind the stand-in, so starting it does nothing and no channel id is ever bound. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
