package cn.minovio.hll.entity;

/**
 * 接口返回的公共部分：RESPONSE_STATUS（100 成功，4002 token 过期，其余为失败）和 Tips（失败提示）。
 * 各个 Result* 子类再加上各自的 RESPONSE_INFO。
 */
public class ResultBase {
    /**
     * 响应码
     */
    private int RESPONSE_STATUS;
    /**
     * 错误提示
     */
    private String Tips;

    public int getRESPONSE_STATUS() {
        return RESPONSE_STATUS;
    }

    public void setRESPONSE_STATUS(int RESPONSE_STATUS) {
        this.RESPONSE_STATUS = RESPONSE_STATUS;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }
}
