/*
 * Response wrapper for a WeChat prepay request. Besides ResultBase's status and tips, it carries
 * only the prepay id, read through getRESPONSE_INFO().getPrepay_id(); either level may be null.
 */
package cn.minovio.hll.entity;

/**
 * 微信支付预下单接口返回
 */
public class ResultWXPrepay extends ResultBase {
    private RESPONSEINFOEntity RESPONSE_INFO;

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        private String prepay_id;   // 微信预支付交易会话ID

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }
    }
}
