/* Stand-in for the Alipay SDK's PayTask (not served by any registry): pay() hands an order to the
 * Alipay app and blocks until the user is done. With no Alipay app behind it, it answers as a user
 * who cancelled: resultStatus 6001, nothing paid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
