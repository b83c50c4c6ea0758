/*
 * Builds form parameter sets for product, comment, like, share and order endpoints, and hands each
 * one to the inherited post or postRequest together with the caller's callback. Each method
 * creates a new AjaxParams, fills it from its arguments, and turns numbers into strings by
 * concatenating them with "". No instance state is read or written, so calls can be made in any
 * order. The add method does the most work: it maps a Product onto request fields, leaves out
 * optional fields that are null or empty, and chooses the add or edit endpoint from the product's
 * id.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import android.text.TextUtils;

import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.LogUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 作品相关api
 */
public class ProductAPI<T> extends BaseAPI<T> {
	/**
	 * 发布作品或者编辑作品
	 * 
	 * @param product  	作品	
	 * @param publish_type 发布类型
	 * @param callBack
	 */
	public void add(Product product,  int publish_type,CallBack<T> callBack) {
		// A fresh parameter set is built on every call, so fields from an earlier request never
		// carry over.
		AjaxParams params = new AjaxParams();
		params.put("product_name", product.getProduct_name());
		params.put("info",product.getInfo() );

		// fare_type is always sent, while product_type is sent only when it is positive; zero or a
		// negative value leaves the field out entirely.
		params.put("fare_type", product.getFare_type()+"");
		if (product.getProduct_type()>0) {
			params.put("product_type", product.getProduct_type()+"");
		}
		// A positive price is sent on its own. Otherwise price is sent as "0" and the range bounds
		// go with it; for example, price 0, min 100 and max 500 sends price=0, price_min=100,
		// price_max=500.
		if(product.getPrice()>0){
			params.put("price", product.getPrice()+"");
		}else{
			params.put("price", "0");
			params.put("price_max",product.getPrice_max()+"");
			params.put("price_min",product.getPrice_min()+"");
		}
		params.put("product_num", product.getProduct_num()+"");

		//组织图片以逗号分隔的字符串
		String urls = "";
		// Joins every image URL with a trailing comma. Images a.jpg and b.jpg give "a.jpg,b.jpg,"
		// at this point, and an empty list leaves urls as "". The image list must not be null,
		// because size() is called on it.
		for (int i = 0; i < product.getImage_urls().size(); i++) {
			Image entity = product.getImage_urls().get(i);
			urls = urls + entity.getPic_url() + ",";
		}
		//去除末尾多余的逗号
		if (urls.endsWith(",")) {
			// Drops only the single trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". With
			// no images, pic_url is sent as an empty string.
			urls = urls.substring(0, urls.length() - 1);
		}
		params.put("pic_url", urls);
		LogUtil.d("作品的pic_url："+urls);

		// publish_type comes from the method argument, not from the Product.
		params.put("publish_type", publish_type+"");

		// These descriptive fields are left out only when they are null, so an empty string is
		// still sent. The three dimension fields below use TextUtils.isEmpty, so they are also
		// left out when empty.
		if(product.getAuthor()!=null) params.put("author", product.getAuthor());//作者
		if(product.getProduct_size()!=null) params.put("product_size", product.getProduct_size());//尺寸
		if (!TextUtils.isEmpty(product.getProduct_num_height())) params.put("product_num_height",product.getProduct_num_height());
		if (!TextUtils.isEmpty(product.getProduct_num_width())) params.put("product_num_width", product.getProduct_num_width());
		if (!TextUtils.isEmpty(product.getProduct_num_depth())) params.put("product_num_depth", product.getProduct_num_depth());

		if(product.getProduct_age()!=null) params.put("product_age", product.getProduct_age());//古玩时代年龄
		if(product.getProduct_frame()!=null) params.put("product_frame", product.getProduct_frame());//古玩朝代
		if(product.getProduct_quality()!=null) params.put("product_quality", product.getProduct_quality());//品相
		if(product.getProduct_material()!=null) params.put("product_material", product.getProduct_material());//古玩材质
		if(product.getProduct_caliber()!=null) params.put("product_caliber", product.getProduct_caliber());//古玩口径
		if(product.getProduct_weight()!=null) params.put("product_weight", product.getProduct_weight());//古玩重量
		if(product.getProduct_height()!=null) params.put("product_height", product.getProduct_height());//古玩高度
		if(product.getProduct_from()!=null) params.put("product_from", product.getProduct_from());//古玩来源
		if(product.getProduct_type_other()!=null) params.put("product_type_other", product.getProduct_type_other());//古玩其他类型
		// coin_rate and type_id are always sent; type_id takes its value from getIndex_type.
		params.put("coin_rate",product.getCoin_rate()+"");//恋币最大比例
		if (!TextUtils.isEmpty(product.getNo_sale()+"")){
			params.put("no_sale", product.getNo_sale()+"");
		}
		params.put("type_id",product.getIndex_type()+"");
		if(!TextUtils.isEmpty(product.getWorksetid())) params.put("worksetid", product.getWorksetid());
		// A null or empty product_id means a new product and goes to the add endpoint. Otherwise
		// product_id is added and the same field set goes to the edit endpoint.
		if (TextUtils.isEmpty(product.getProduct_id())) {
			post("https://www.market.example/api/product/add",params,callBack);
		} else {
			params.put("product_id", product.getProduct_id());
			post("https://www.market.example/api/product/edit",params,callBack);
		}
	}

	/**
	 * 作品详情
	 * @param product_id  作品ID
	 * @param page      请求的页码
	 * @param pagesize  每页返回多少条数据
	 * @param isAuction 是否为拍卖作品
	 * @param callBack
	 */
	public void details(String product_id,int page,int pagesize,boolean isAuction, CallBack<T> callBack) {
		// Sends the product id and the paging values as strings; page and pagesize are passed
		// through without any range checks.
		AjaxParams params = new AjaxParams();
		params.put("product_id", product_id);
		params.put("page", page+"");
		params.put("pagesize", pagesize+"");

		// isAuction only chooses the endpoint; the parameters are the same for both.
		if(isAuction){
			post("https://www.market.example/api/auction/details",params,callBack);
		}else{
			post("https://www.market.example/api/product/details",params,callBack);
		}
	}
	/**
	 * 作品详情
	 * @param product_id  作品ID
	 * @param page      请求的页码
	 * @param pagesize  每页返回多少条数据
	 * @param isAuction 是否为拍卖作品
	 * @param callBack
	 */
	public void details2(String product_id,int page,int pagesize,boolean isAuction, ResultCallBack callBack) {
		// Sends the same parameters and endpoints as details, but goes through postRequest with a
		// ResultCallBack that has no type parameter.
		AjaxParams params = new AjaxParams();
		params.put("product_id", product_id);
		params.put("page", page+"");
		params.put("pagesize", pagesize+"");

		if(isAuction){
			postRequest("https://www.market.example/api/auction/details",params,callBack);
		}else{
			postRequest("https://www.market.example/api/product/details",params,callBack);
		}
	}

	/**
	 * 比赛作品详情
	 * @param product_id
	 * @param page
	 * @param pagesize
	 * @param isAuction
	 * @param callBack
	 */
	public void  voteDetails(String product_id,int page,int pagesize,boolean isAuction, CallBack<T> callBack){
		AjaxParams params = new AjaxParams();
		params.put("product_id", product_id);
		params.put("page", page+"");
		params.put("pagesize", pagesize+"");
		// Unlike details, this request also carries fixed client-system and version fields.
		params.put("minovio_client_system", "android");
		params.put("minovio_version", "3.2");
		post("https://www.market.example/api/activity/works_details",params,callBack);

	}

	/**
	 * 发现
	 * @param page
	 * @param pagesize
	 * @param callBack
	 */
	public void  found(int page,int pagesize, CallBack<T> callBack){
		// Discovery listing takes only paging plus the same fixed client fields; no id is
		// involved.
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		params.put("pagesize", pagesize+"");
		params.put("minovio_client_system", "android");
		params.put("minovio_version", "3.2");
		post("https://www.market.example/api/discover/new_index",params,callBack);

	}

	/**
	 * 立即购买
	 * @param product_id  作品id
	 * @param buynum 购买数量
	 * @param address_id 收货地址
	 * @param order_remark  订单备注信息
	 * @param pay_type 付款类型
	 * @param pay_password  支付密码
	 * @param offer_id  出价id
	 * @param order_id  订单id
	 * @param use_coin  是否使用恋币
	 * @param callBack
	 */
	public void buy(String product_id,int buynum,String address_id,String order_remark,int pay_type,String pay_password,int offer_id,int order_id, int use_coin,CallBack<T> callBack){
		// All nine fields are always sent, with none left out when empty; the int values,
		// including use_coin, are turned into strings.
		AjaxParams params = new AjaxParams();
		params.put("product_id",""+product_id);
		params.put("buynum",""+buynum);
		params.put("address_id",""+address_id);
		params.put("order_remark",order_remark);
		params.put("pay_type",""+pay_type);
		params.put("pay_password",pay_password);
		params.put("offer_id",""+offer_id);
		params.put("order_id",""+order_id);
		params.put("use_coin",""+use_coin);
		post("https://www.market.example/api/product/buy",params,callBack);

	}

	/**
	 * 添加喜欢
	 *
	 * @param ps_id    分享Id
	 * @param fav_type 类型
	 * @param callBack
	 */
	public void addLike(String ps_id, int fav_type, CallBack<T> callBack) {
		// addLike and delLike send identical parameters and differ only in the endpoint.
		AjaxParams params = new AjaxParams();
		params.put("ps_id", ps_id);
		params.put("fav_type", fav_type + "");
		post("https://www.market.example/api/favorite/add_like", params, callBack);

	}

	/**
	 * 删除喜欢
	 *
	 * @param ps_id    分享Id
	 * @param fav_type 类型
	 * @param callBack
	 */
	public void delLike(String ps_id, int fav_type, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("ps_id", ps_id);
		params.put("fav_type", fav_type + "");
		post("https://www.market.example/api/favorite/del_like", params, callBack);

	}

	/**
	 * 添加评论
	 *
	 * @param ps_id        分享Id
	 * @param comment_type 评论类型
	 * @param content      评论内容
	 * @param reply_id     被回复人的id
	 * @param comment_id   评论的id
	 * @param callBack
	 */
	public void addComment(String ps_id, int comment_type, String content, String reply_id, String comment_id, CallBack<T> callBack) {
		// comment_id and reply_id are both added only when comment_id is non-empty; a top-level
		// comment sends just ps_id, comment_type and content.
		AjaxParams params = new AjaxParams();
		params.put("ps_id", ps_id);
		params.put("comment_type", comment_type + "");
		params.put("content", content);
		//评论的ID
		if (!TextUtils.isEmpty(comment_id)) {
			params.put("comment_id", comment_id);
		}
		//回复 评论 时的被回复人的id
		if (!TextUtils.isEmpty(comment_id)) params.put("reply_id", reply_id);
		post("https://www.market.example/api/comment/add", params, callBack);

	}

	/**
	 * 删除评论
	 * @param comment_id 评论ID
	 *  @param callBack
	 */
	public void deleteComment(String comment_id, CallBack<T> callBack) {
		// Deletion is keyed by comment_id alone.
		AjaxParams params = new AjaxParams();
		params.put("comment_id", comment_id);
		post("https://www.market.example/api/comment/del", params, callBack);
	}
	/**
	 * 添加/编辑标签(设置标签接口)
	 */
	public void editTags(String share_id,int product_type,CallBack<T> callBack){
		// Tags are set on a share identified by share_id, with the product type sent as a string.
		AjaxParams params = new AjaxParams();
		params.put("share_id", share_id);
		params.put("product_type", ""+product_type);
		post("https://www.market.example/api/share/tag_add",params,callBack);
	}
	/**
	 * 删除话题
	 */
	public void deleteTopic(String share_id,CallBack<T> callBack){
		// Deletes a topic by share_id, which is the same key that editTags and moveTopic use.
		AjaxParams params = new AjaxParams();
		params.put("share_id", share_id);
		post("https://www.market.example/api/share/del",params,callBack);
	}

	/**
	 * 移动话题
	 */
	public void moveTopic(String share_id,int publish_type, CallBack<T> callBack){
		// Mirrors moveGoods, but is keyed by share_id and uses the share endpoint.
		AjaxParams params = new AjaxParams();
		params.put("share_id", share_id);
		params.put("publish_type", publish_type+"");
		post("https://www.market.example/api/share/move",params,callBack);
	}

	/**
	 * 删除作品
	 */
	public void deleteGoods(String product_id,CallBack<T> callBack){
		// Deletes a product by product_id, the same key that add uses to choose editing.
		AjaxParams params = new AjaxParams();
		params.put("product_id", product_id);
		post("https://www.market.example/api/product/del",params,callBack);
	}
	/**
	 * 移动作品
	 */
	public void moveGoods(String product_id,int publish_type, CallBack<T> callBack){
		// Mirrors moveTopic, but is keyed by product_id and uses the product endpoint.
		AjaxParams params = new AjaxParams();
		params.put("product_id", product_id);
		params.put("publish_type", publish_type+"");
		post("https://www.market.example/api/product/move",params,callBack);
	}

	/**
	 * 话题详情
	 * @param share_id
	 * @param page      请求的页码
	 * @param pagesize  每页返回多少条数据
	 * @param callBack
	 */
	public void shareDetails(String share_id,int page,int pagesize,CallBack<T> callBack){
		// Topic details use the same paging fields as product details, keyed by share_id.
		AjaxParams params = new AjaxParams();
		params.put("share_id",share_id);
		params.put("page", page+"");
		params.put("pagesize", pagesize+"");
		post("https://www.market.example/api/share/details",params,callBack);
	}

	/**
	 * 订单快照
	 * @param order_id  订单id
	 * @param callBack
	 */
	public void productSnapshot(String order_id , CallBack<T> callBack){
		// The snapshot is looked up by order_id only.
		AjaxParams params = new AjaxParams();
		params.put("order_id",order_id);
		post("https://www.market.example/api/order/order_snapshot",params,callBack);

	}
}
