/*
 * Shipment tracking result: status text, carrier name, tracking number and the list of tracking
 * entries, all set through setters.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 物流信息：状态、快递公司、运单号和跟踪记录（最新的在前）。
 */
public class LogisticModel {
    private String statecn;   // 物流状态
    private String comcn;     // 快递公司
    private String num;       // 运单号
    /**
     * Null until set. This class does not sort the entries, so their order is whatever order the
     * list was stored in.
     */
    private List<ExpressDeliveryModel> data;   // 跟踪记录

    public String getStatecn() {
        return statecn;
    }

    public void setStatecn(String statecn) {
        this.statecn = statecn;
    }

    public String getComcn() {
        return comcn;
    }

    public void setComcn(String comcn) {
        this.comcn = comcn;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<ExpressDeliveryModel> getData() {
        return data;
    }

    public void setData(List<ExpressDeliveryModel> data) {
        this.data = data;
    }
}
