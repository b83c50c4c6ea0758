/*
 * Wraps the order endpoints: a paged list filtered by buy type and status, detail, delete, cancel
 * with feedback, shipping details, status change, and paying from balance. Each method only builds
 * form params and calls BaseAPI.post, so the token, user id and client fields are added there and
 * results reach the caller's CallBack.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import net.tsz.afinal.http.AjaxParams;

public class OrderAPI<T> extends BaseAPI<T> {

	/** 订单列表 */
	public void orderList(int page, int pagesize, int buy_type, int order_status, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		// All four filters are always sent, converted to decimal strings.
		params.put("page", page + "");
		params.put("pagesize", pagesize + "");
		params.put("buy_type", buy_type + "");
		params.put("order_status", order_status + "");
		post("https://www.mall.example/api/order/index", params, callBack);
	}

	/** 订单详情 */
	public void orderDetail(String order_id, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("order_id", order_id);
		post("https://www.mall.example/api/order/order_detail", params, callBack);
	}

	/** 删除订单 */
	public void orderDelete(String order_id, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("order_id", order_id);
		post("https://www.mall.example/api/order/delete", params, callBack);
	}

	/** 取消订单 */
	public void orderCancel(String order_id, int feedback_type, String status, String content, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		// status arrives here as a string but as an int in orderOperate; content is sent as given.
		params.put("order_id", order_id);
		params.put("feedback_type", feedback_type + "");
		params.put("status", status);
		params.put("content", content);
		post("https://www.mall.example/api/order/cancel", params, callBack);
	}

	/** 提交物流信息 */
	public void logistics(String order_id, String express_name, String express_num, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		// The carrier name and tracking number are sent as given.
		params.put("order_id", order_id);
		params.put("express_name", express_name);
		params.put("express_num", express_num);
		post("https://www.mall.example/api/order/logistics", params, callBack);
	}

	/** 操作订单 */
	public void orderOperate(String order_id, int buy_type, int status, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("order_id", order_id);
		params.put("buy_type", buy_type + "");
		// buy_type and status go as decimal strings; their meanings are set by the caller.
		params.put("status", status + "");
		post("https://www.mall.example/api/order/operate", params, callBack);
	}

	/** 余额支付订单 */
	public void order_balance_pay(String order_id, String address_id, String pay_password,CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("order_id", order_id);
		// Because of the "" appends, a null id or password is sent as the text "null".
		params.put("address_id", address_id +"");
		params.put("pay_password", pay_password + "");
		post("https://www.mall.example/api/order/order_balance_pay", params, callBack);
	}

}
