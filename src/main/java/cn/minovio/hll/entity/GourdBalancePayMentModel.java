/*
 * One entry in a coin history: a remark, a time in seconds, an event type and the coin amount,
 * which is kept as a string.
 */
package cn.minovio.hll.entity;

/**
 * 赏币收支明细的一条记录。event_type 为 3 表示支出，其余为收入。
 */
public class GourdBalancePayMentModel {
    private String remark;      // 说明
    /**
     * Seconds, so multiply by 1000 before passing it to Date or Calendar, which take milliseconds;
     * for example, 60 becomes 60000.
     */
    private long add_time;      // 时间（秒）
    private int event_type;     // 事件类型
    private String coin_num;    // 赏币数量

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(String coin_num) {
        this.coin_num = coin_num;
    }
}
