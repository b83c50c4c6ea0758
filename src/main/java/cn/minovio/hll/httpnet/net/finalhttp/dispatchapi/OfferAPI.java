/*
 * Posts the three answers to a price offer. agree and refuse send the same offer id, product id
 * and type to different endpoints, and feedback sends a counter price.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import net.tsz.afinal.http.AjaxParams;

public class OfferAPI<T> extends BaseAPI<T> {
	
	/** 同意报价  */
	public void agree(String offer_id, String product_id, int type, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("offer_id", offer_id);
		params.put("product_id", product_id);
		// type is passed through unchanged as a decimal string.
		params.put("type", type +"");
		post("https://www.mall.example/api/offer/agree", params, callBack);
	}
	
	/** 不同意报价  */
	public void refuse(String offer_id, String product_id, int type, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("offer_id", offer_id);
		params.put("product_id", product_id);
		params.put("type", type +"");
		post("https://www.mall.example/api/offer/refuse", params, callBack);
	}
	
	/** 议价反馈 */
	public void feedback(String offer_id, String product_id, String feedback_price, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("offer_id", offer_id);
		params.put("product_id", product_id);
		// The price is already a string; appending "" only turns a null price into the text
		// "null".
		params.put("feedback_price", feedback_price +"");
		post("https://www.mall.example/api/offer/feedback", params, callBack);
	}

}
