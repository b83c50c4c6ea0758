/*
 * Wraps one ResultTelephoneInfo as its response info, null until set; unlike the other result
 * classes, it does not extend ResultBase.
 */
package cn.minovio.hll.entity;

/**
 * 类说明：电话
 *
 */
public class ResultTelephone {

    private ResultTelephoneInfo RESPONSE_INFO;

    public void setRESPONSE_INFO(ResultTelephoneInfo RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public ResultTelephoneInfo getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }


}
