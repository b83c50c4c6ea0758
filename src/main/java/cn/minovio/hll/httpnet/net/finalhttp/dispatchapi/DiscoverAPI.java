/*
 * Requests the discover tag list, which carries only the common params, and a page of topic
 * articles.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import net.tsz.afinal.http.AjaxParams;

public class DiscoverAPI<T> extends BaseAPI<T> {

	public void typeList(CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		post("https://www.mall.example/api/discover/discover_tag_list", params, callBack);
	}

	/** 发现特色专栏  */
	public void speColumn(int page,CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		// The page number is sent as a decimal string, e.g. 3 becomes "3".
		params.put("page",page+"");
		post("https://www.mall.example/api/article/topic_list", params, callBack);
	}

}
