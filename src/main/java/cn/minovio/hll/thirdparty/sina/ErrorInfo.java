package cn.minovio.hll.thirdparty.sina;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博 OpenAPI 的错误信息，由错误返回的 JSON 解析：
 * {"error":"...","error_code":"...","request":"..."}
 */
public class ErrorInfo {

    /** 错误信息 */
    public String error;
    /** 错误码 */
    public String error_code;
    /** 出错的请求 */
    public String request;

    /**
     * Text that is not a JSON object gives an ErrorInfo whose error holds that text, so the result is
     * never null.
     */
    public static ErrorInfo parse(String jsonString) {
        ErrorInfo errorInfo = new ErrorInfo();
        if (jsonString == null) {
            return errorInfo;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            errorInfo.error = jsonObject.optString("error");
            errorInfo.error_code = jsonObject.optString("error_code");
            errorInfo.request = jsonObject.optString("request");
        } catch (JSONException e) {
            errorInfo.error = jsonString;
        }
        return errorInfo;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
