/*
 * Holds the four strings of one message passed between the app and page script: a handler type, a
 * JSON parameter string, a callback name and a marker string. Instances are plain mutable beans.
 * They are built either empty and then filled through setters, or in one step through the
 * four-argument constructor. No field is checked or parsed here, so paramsJson stays raw text
 * until a caller decodes it.
 */
package cn.minovio.hll.activity.web.params;

/**
 * app与js交互使用的参数实体类
 *
 */
public class ParamsEntity {

    private String handlerType; //根据功能类型确定使用何种操作
    private String paramsJson;  //参数
    private String callBackName; //js定义的回调
    private String ramdString;  //随机数使用的标识字符串

    public ParamsEntity() {
    }

    public ParamsEntity(String handlerType, String paramsJson,
                        String callBackName, String ramdString) {
        super();
        this.handlerType = handlerType;
        this.paramsJson = paramsJson;
        this.callBackName = callBackName;
        this.ramdString = ramdString;
    }

    public String getHandlerType() {
        return handlerType;
    }

    public void setHandlerType(String handlerType) {
        this.handlerType = handlerType;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getCallBackName() {
        return callBackName;
    }

    public void setCallBackName(String callBackName) {
        this.callBackName = callBackName;
    }

    public String getRamdString() {
        return ramdString;
    }

    public void setRamdString(String ramdString) {
        this.ramdString = ramdString;
    }

    @Override
    public String toString() {
        // Prints every field wrapped in single quotes, and a null field shows as null, so logs
        // show the message as received.
        return "ParamsEntity{" +
                "handlerType='" + handlerType + '\'' +
                ", paramsJson='" + paramsJson + '\'' +
                ", callBackName='" + callBackName + '\'' +
                ", ramdString='" + ramdString + '\'' +
                '}';
    }
}
