/*
 * Carries one scroll step, dy, and an optional scroll position. The one-argument constructor
 * leaves scrollY at 0.
 */
package cn.minovio.hll.entity;

/**
 * 用于滑动事件分发
 */
public class EventBusBean {
    //dy大于0向上滑动  小于0向下滑动
    public int dy;
    //ScrollY用于确定滑动值
    public int scrollY=0;
    public EventBusBean(int dy) {
        this.dy = dy;
    }
    public EventBusBean(int dy, int scrollY) {
        this.dy = dy;
        this.scrollY = scrollY;
    }
    public int getDy() {
        return dy;
    }
    public int getScrollY() {
        return scrollY;
    }
}
