/*
 * Shared single instance exposing the generic POST path, so callers can reach any endpoint with a
 * ResultCallBack without an API subclass.
 */
package cn.minovio.hll.httpnet.net.finalhttp;

import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;

import net.tsz.afinal.http.AjaxParams;

public class BaseAPIManager extends BaseAPI {
	private static BaseAPIManager baseAPIManager = null;

	private BaseAPIManager() {
	}

	/**
	 * The instance is created lazily on the first call; the second null check inside the lock
	 * stops two threads that both saw null from creating two instances.
	 */
	public static BaseAPIManager getInstance() {
		if (baseAPIManager == null) {
			synchronized (BaseAPIManager.class) {
				if (baseAPIManager == null) {
					baseAPIManager = new BaseAPIManager();
				}
			}
		}
		return baseAPIManager;
	}

	/**
	 * 通用POST请求接口
	 * @param path
	 * @param params
	 * @param callBack
	 */
	public void postsRequestAPI(String path,AjaxParams params, ResultCallBack callBack){
		postRequest(path,params,callBack);
	}

}
