/*
 * Wraps one MsgTotal counter set, which MsgResult carries as its response payload.
 */
package cn.minovio.hll.entity;

public class MsgInfo {
    private MsgTotal user_msg_total;

    public MsgTotal getUser_msg_total() {
        return user_msg_total;
    }

    public void setUser_msg_total(MsgTotal user_msg_total) {
        this.user_msg_total = user_msg_total;
    }
}
