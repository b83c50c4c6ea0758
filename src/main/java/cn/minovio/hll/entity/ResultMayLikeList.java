/*
 * Wraps one MayLikeList as its response info on top of ResultBase; it is null until
 * setRESPONSE_INFO is called.
 */
package cn.minovio.hll.entity;

/**
 * 类说明：猜你喜欢列表
 *
 */
public class ResultMayLikeList extends ResultBase {

    private MayLikeList RESPONSE_INFO;

    public void setRESPONSE_INFO(MayLikeList RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public MayLikeList getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }
}
