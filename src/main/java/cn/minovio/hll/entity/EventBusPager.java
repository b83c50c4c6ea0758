/*
 * Holds a pager position. The field is public, so code can change it after construction.
 */
package cn.minovio.hll.entity;

/**
 * EventBus放pager位置的解释类
 */

public class EventBusPager {
    public int position;
    public EventBusPager(int position){
        this.position=position;
    }

    public int getPosition() {
        return position;
    }
}
