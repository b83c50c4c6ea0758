/*
 * Column list response: ResultBase's status and tips, plus a SpecialColumn whose column_list holds
 * the entries.
 */
package cn.minovio.hll.entity;

/**
 * 专栏列表接口返回
 */
public class SpecialColumnList extends ResultBase {
    private SpecialColumn RESPONSE_INFO;

    public SpecialColumn getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public void setRESPONSE_INFO(SpecialColumn RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }
}
