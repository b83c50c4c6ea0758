/*
 * Typed callback steps: prepare, then success or failure, then end.
 */
package cn.minovio.hll.httpnet.net.finalhttp.callback;

public interface ICallBack<T> {
	/** 请求提示 */
	void prepare(String url);

	/** 请求成功 */
	void success(T data);

	/** 请求失败 */
	void failure(int errorNo, String strMsg);

	/** 请求结束 */
	void end();
}
