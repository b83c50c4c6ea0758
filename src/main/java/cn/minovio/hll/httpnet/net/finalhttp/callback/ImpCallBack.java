/*
 * Untyped callback steps: prepare, then success with the parsed response (which may throw
 * JSONException) or failure, then end.
 */
package cn.minovio.hll.httpnet.net.finalhttp.callback;

import cn.minovio.hll.httpnet.net.BaseHttpResponse;

import org.json.JSONException;

public interface ImpCallBack {
	/** 请求提示 */
	void prepare(String url);

	/** 请求成功 */
	void success(BaseHttpResponse baseHttpResponse) throws JSONException;

	/** 请求失败 */
	void failure(int errorNo, String strMsg);

	/** 请求结束 */
	void end();
}
