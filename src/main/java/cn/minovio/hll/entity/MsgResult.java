/*
 * Extends the BaseResult imported from com.alipay.tscenter, while FoundList and FoundTypeList
 * extend ResultBase. RESPONSE_INFO holds the MsgInfo payload.
 */
package cn.minovio.hll.entity;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.BaseResult;

public class MsgResult extends BaseResult {
private MsgInfo RESPONSE_INFO;

    public MsgInfo getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public void setRESPONSE_INFO(MsgInfo RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }
}
