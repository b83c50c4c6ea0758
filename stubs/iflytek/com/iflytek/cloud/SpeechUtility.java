/* Stand-in for the iFlytek speech SDK's SpeechUtility (not served by any registry): the SDK's
 * set-up call. There is no speech engine behind the stand-in. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
