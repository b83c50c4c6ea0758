/*
 * Plain holder for one tracking entry: the raw time, its formatted form and the text of the event,
 * all kept as strings with no parsing or validation.
 */
package cn.minovio.hll.entity;

/**
 * 一条物流跟踪记录
 */
public class ExpressDeliveryModel {
    private String time;      // 时间
    private String ftime;     // 格式化后的时间
    private String context;   // 物流内容

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
