/*
 * Holds three int bind flags, one each for weixin, sina and qq, with plain getters and setters. As
 * primitives, any flag never set reads as 0, and no range is enforced.
 */
package cn.minovio.hll.entity;

public class BindSdkList {

    private int weixin_bind;
    private int sina_bind;
    private int qq_bind;

    public int getWeixin_bind() {
        return weixin_bind;
    }

    public void setWeixin_bind(int weixin_bind) {
        this.weixin_bind = weixin_bind;
    }

    public int getSina_bind() {
        return sina_bind;
    }

    public void setSina_bind(int sina_bind) {
        this.sina_bind = sina_bind;
    }

    public int getQq_bind() {
        return qq_bind;
    }

    public void setQq_bind(int qq_bind) {
        this.qq_bind = qq_bind;
    }
}
