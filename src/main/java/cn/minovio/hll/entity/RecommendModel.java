/*
 * Wraps a RecommendInfoModel as the RESPONSE_INFO payload, on top of whatever ResultBase carries.
 */
package cn.minovio.hll.entity;

public class RecommendModel extends ResultBase {

    private RecommendInfoModel RESPONSE_INFO;

    public void setRESPONSE_INFO(RecommendInfoModel RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RecommendInfoModel getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }
}
