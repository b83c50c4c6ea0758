/*
 * Starts and checks payments: it requests a prepay order for either a recharge or a product
 * purchase, and queries payment results for two payment channels.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import net.tsz.afinal.http.AjaxParams;

public class PayAPI<T> extends BaseAPI<T> {

	/** 微信支付预下单（充值或商品） */
	public void wxPrepay(String out_trade_sn, boolean isRecharge, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("out_trade_sn", out_trade_sn);
		// isRecharge only picks the endpoint; the params are the same in both cases.
		if(isRecharge){
			post("https://www.mall.example/api/pay/weixin_app_recharge_prepay", params, callBack);
		} else{
			post("https://www.mall.example/api/pay/weixin_app_product_prepay", params, callBack);
		}
	}

	/** 阿里支付 - - 查询支付宝返回结果 */
	public void alipay_trade_search(String out_trade_sn, String ali_retuendata, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		// Both values go as strings, so a null becomes "null".
		params.put("out_trade_sn", out_trade_sn + "");
		params.put("ali_retuendata", ali_retuendata + "");
		post("https://www.mall.example/api/alipay/alipay_trade_search", params, callBack);
	}

	/** 微信支付 - - 查询微信成功失败 */
	public void orderquery(String out_trade_no, boolean isRecharge, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("out_trade_no", out_trade_no + "");
		// The type code follows the same choice as wxPrepay: "2" for a recharge, "1" for a product
		// purchase.
		if (isRecharge) {
			params.put("type", "2");
		} else {
			params.put("type", "1");
		}
		post("https://www.mall.example/api/pay/orderquery", params, callBack);
	}
}
