/*
 * Holds three paging numbers, total, nowpage and totalpage, through plain accessors, with no check
 * that nowpage stays within totalpage.
 */
package cn.minovio.hll.entity;

/**
 * 页对象
 */

public class PageModel {
    /**
     * These are Integer rather than int, so each stays null until it is set.
     */
    private Integer total;
    private Integer nowpage;
    private Integer totalpage;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getNowpage() {
        return nowpage;
    }

    public void setNowpage(Integer nowpage) {
        this.nowpage = nowpage;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }
}
