/*
 * Runs a WeChat payment for one order in two stages that share static state. pay saves the order
 * number, recharge flag and caller callback, asks the app's API for a prepay id, then builds,
 * signs and sends a PayReq through the WeChat SDK. handler takes the payment result code in
 * msg.what, reports it to the saved callback and, on success, starts an order query. pay must have
 * run before handler gets a message, because handler reads the fields that pay sets.
 */
package cn.minovio.hll.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cc.cybevel.lib.util.StringEncrypt;

import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultWXPrepay;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.SDKConfig;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Random;

/**
 * 微信支付
 */
public class WXPayUtil {

    /**
     * Copied into every PayReq as partnerId and included in the string that createSign hashes.
     */
    private static String PARTNERID = "YOUR_PARTNER_ID";// 商家ID
    /**
     * Used only in createSign, appended to the hashed string; it is never put into a PayReq field.
     */
    private static String KEY = "YOUR_API_KEY";//微信秘钥
    /**
     * Created and registered with the activity of the first successful prepay, then reused by
     * later payments.
     */
    private static IWXAPI api;// 微信API

    /**
     * Set by pay for the later stage: handler reports to callBack, and orderquery sends orderNo
     * and isRecharge.
     */
    private static String orderNo;
    private static CallBack<String> callBack;
    private static boolean isRecharge;


    /**
     * A prepay failure is passed on together with end here. After a successful prepay, both the
     * final result and end come from handler.
     */
    public static void pay(final Activity activity, String orderNo, boolean isRecharge, final CallBack<String> callBack) {
        WXPayUtil.callBack = callBack;
        WXPayUtil.orderNo = orderNo;
        WXPayUtil.isRecharge = isRecharge;
        API.wxPrepay(orderNo,isRecharge, new CallBack<ResultWXPrepay>() {
            @Override
            public void prepare(String reqTag) {
                callBack.prepare(null);
            }

            @Override
            public void success(final ResultWXPrepay resultWXPrepay) {
                // Lazy setup, so the SDK is registered only once per process, using whichever
                // activity first reaches this point.
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(activity, null);
                    api.registerApp(SDKConfig.WECHAT_APP_ID);
                }
                boolean isPaySupported = api.isWXAppSupportAPI();

                PayReq req = new PayReq();
                req.appId = SDKConfig.WECHAT_APP_ID;
                req.partnerId = PARTNERID;
                // The prepay id is the only value taken from the server response; every other
                // field is built locally.
                req.prepayId = resultWXPrepay.getRESPONSE_INFO().getPrepay_id();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = createNonceStr();
                // Seconds since the epoch as a decimal string; for example, 12345678 ms gives
                // "12345".
                req.timeStamp = (System.currentTimeMillis()/1000)+"";

                // Signing comes after every covered field is set; changing any of them afterward
                // would make sign stop matching.
                req.sign = createSign(req);
                api.sendReq(req);
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                // end is called here because the prepay request's own end callback does nothing,
                // so the caller would otherwise never get end on this path.
                callBack.failure(errorNo,strMsg);
                callBack.end();
            }

            @Override
            public void end() {

            }
        });
    }


    public static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 0 reports success, and -1, -2 and 800 report failure with that code. Any other
            // code reports neither, but end still runs below.
            switch (msg.what) {

                case 0: //判断是不是成功
                    callBack.success("0");
                    // The order query's result is not passed to callBack; the caller already got
                    // success("0").
                    orderquery();
                    break;
                case -1:
                    callBack.failure(msg.what,"支付失败");
                    break;
                case -2:
                    callBack.failure(msg.what,"取消支付");
                    break;
                case 800:
                    callBack.failure(msg.what,"商户订单号重复或生成错误");
                    break;
                default:
                    break;
            }
            callBack.end();
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }

    });


//查询订单状态 再做一次查询----------------------------------------------------------------------------------
    private static void orderquery(){

        // Sends the orderNo and isRecharge saved by the most recent pay call.
        API.orderquery(orderNo,isRecharge,new CallBack<ResultBase>() {
            @Override
            public void prepare(String reqTag) {

            }

            @Override
            public void success(ResultBase resultBase) {


            }

            @Override
            public void failure(int errorNo, String strMsg) {

            }

            @Override
            public void end() {

            }
        });
    }
    /**
     * 微信支付的签名生成（在手机端生成不安全）
     * @param req
     * @return
     */
    private static String createSign(PayReq req) {
        // name=value pairs joined by &, with names in ascending order, built from the same six
        // values already set on the PayReq.
        String stringA = "appid=" + req.appId +
                "&noncestr=" + req.nonceStr +
                "&package=" + req.packageValue +
                "&partnerid=" + req.partnerId +
                "&prepayid=" + req.prepayId +
                "&timestamp=" + req.timeStamp;

        // KEY goes last, then the whole string is hashed by StringEncrypt.encodeByAsymmetric with
        // "MD5" and upper case.
        String stringSignTemp = stringA+"&key="+KEY;
        String sign = StringEncrypt.encodeByAsymmetric(stringSignTemp, "MD5", StringEncrypt.Case.UPPER);

        return sign;
    }

    /**
     * 生成32位随机字符
     * @return
     */
    private static String createNonceStr() {
        Random random = new Random();
        String nonceStr = "";
        for (int i = 0; i < 32; i++) {
            // nextInt(26)+65 runs from 'A' (0) to 'Z' (25), so the result is always 32 upper-case
            // letters.
            char c = (char) (random.nextInt(26) + 65);
            nonceStr += c;
        }
        return nonceStr;
    }
}
