/*
 * Wraps a single int code. The code is set only by the constructor and can only be read
 * afterwards.
 */
package cn.minovio.hll.entity;

/**
 * EventBus信息载体类
 *
 */
public class EventBusBean2 {
    //定义一个code用于区分EvnetBus发送的消息
    private int code;

    public EventBusBean2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
