package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import android.text.TextUtils;

import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import net.tsz.afinal.http.AjaxParams;

/**
 * 搜索相关 API
 */
public class SearchAPI<T> extends BaseAPI<T> {

	/**
	 * 搜索
	 * @param keyword   关键词
	 * @param visit_user_id  搜索的数据用户的ID
	 * @param type   搜索类型
	 * @param page      页码
	 * @param page_size    返回记录数量
	 * @param callBack
	 */
	public void search(String keyword ,String visit_user_id,int type,Integer page, Integer  page_size,
			CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("keyword",keyword);
		params.put("type",""+type);
		params.put("page", page+"");
		// The server field is named pagesize even though the parameter is page_size.
		params.put("pagesize", page_size+"");
		// search_user_id is always present in the request: null or empty visit_user_id is sent as
		// an empty string.
		if (TextUtils.isEmpty(visit_user_id)) {
			params.put("search_user_id","");
		}else{
			params.put("search_user_id",visit_user_id);
		}
		post("https://www.market.example/api/search/index",params,callBack);
	}
	/**
	 * 热门搜索
	 * @param page      页码
	 * @param page_size    返回记录数量
	 * @param callBack
	 */
	public void searchKeyword( Integer page, Integer  page_size,
						CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		params.put("pagesize", page_size+"");
		post("https://www.market.example/api/search/keyword",params,callBack);
	}

	/**
	 * 名片列表
	 *  @param page      页码
	 * @param page_size    返回记录数量
	 * @param type  搜索的类型
	 * @param keyword 搜索关键词
	 * @param callBack
	 */
	public void cardList(int page,int page_size,int type,String keyword, CallBack<T> callBack){
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		params.put("pagesize", page_size+"");
		params.put("type",""+type);
		params.put("keyword",keyword);
		post("https://www.market.example/api/search/card",params,callBack);

	}


}
