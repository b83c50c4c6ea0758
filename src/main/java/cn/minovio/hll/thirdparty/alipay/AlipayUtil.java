/*
 * Builds an unsigned order string and runs the SDK's PayTask.pay on a new background thread. The
 * raw result is then posted back to the main thread, where resultStatus is extracted and mapped to
 * success or a coded failure on the CallBack. The calls come in this order: prepare on the
 * caller's thread, then success or failure, then end, the last three on the main thread.
 */
package cn.minovio.hll.thirdparty.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.LogUtil;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 * 结果码：9000 支付成功，8000 支付结果确认中，6001 用户取消，其余为支付失败
 */
public class AlipayUtil {

    /**
     * Merchant ID and seller account, spliced into every order string by getOrderInfo.
     */
    private static String PARTNER = "YOUR_PARTNER_ID";// 商户PID
    private static String SELLER = "YOUR_SELLER_ID";// 商户收款账号

    /**
     * @param outTradeNo 商户订单号
     * @param subject    商品名称
     * @param body       商品详情
     * @param price      金额（元）
     * @param callBack   prepare 先回调；结束时在主线程回调 success 或 failure，然后 end
     */
    public static void pay(final Activity activity, String outTradeNo, String subject, String body, String price, final CallBack<String> callBack) {
        // prepare runs synchronously on the calling thread, before the worker thread starts.
        callBack.prepare(null);
        final String orderInfo = getOrderInfo(outTradeNo, subject, body, price);
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask.pay blocks until the Alipay app answers, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final String result = payTask.pay(orderInfo, true);
                // The Handler was created on the main Looper, so handleResult and every CallBack
                // call after prepare run on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(result, callBack);
                    }
                });
            }
        }).start();
    }

    private static void handleResult(String result, CallBack<String> callBack) {
        String resultStatus = getValue(result, "resultStatus");
        LogUtil.d("支付宝支付结果：resultStatus=" + resultStatus + ",memo=" + getValue(result, "memo"));
        if (TextUtils.equals(resultStatus, "9000")) {
            callBack.success(resultStatus);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            callBack.failure(8000, "支付结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            callBack.failure(6001, "取消支付");
        } else {
            // Any other status passes its numeric code when it is all digits, e.g. "4000" gives
            // failure(4000, "支付失败"). A missing status arrives as "" from getValue, and
            // isDigitsOnly("") is true, so the isEmpty check is what routes it to -1.
            callBack.failure(TextUtils.isDigitsOnly(resultStatus) && !TextUtils.isEmpty(resultStatus)
                    ? Integer.parseInt(resultStatus) : -1, "支付失败");
        }
        // end follows every branch, after success or failure.
        callBack.end();
    }

    /**
     * 结果串形如 resultStatus={9000};memo={...};result={...}，取出 key 对应的花括号中的值
     */
    private static String getValue(String result, String key) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // Example: with key "resultStatus", the item "resultStatus={9000}" matches. The substring
        // runs from index 12+2=14 to length-1=18, giving "9000". If no item matches, the result is
        // "".
        for (String item : result.split(";")) {
            if (item.startsWith(key + "={") && item.endsWith("}")) {
                return item.substring(key.length() + 2, item.length() - 1);
            }
        }
        return "";
    }

    /**
     * 订单信息（不含签名）
     */
    private static String getOrderInfo(String outTradeNo, String subject, String body, String price) {
        // Each value is wrapped in double quotes and joined with &, and the arguments are inserted
        // as given, e.g. price "0.01" becomes total_fee="0.01".
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }
}
