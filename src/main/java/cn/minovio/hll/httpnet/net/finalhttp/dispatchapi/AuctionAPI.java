/*
 * Builds form parameters for auction lots and posts them: a paged listing, placing a bid, and
 * creating or editing a lot from a Product. add maps the Product's fields to keys, chooses between
 * a fixed price and a price range, joins image URLs with commas, and sends optional fields only
 * when they are set. An empty product id selects the add endpoint; otherwise the edit endpoint is
 * used.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import android.text.TextUtils;

import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AuctionAPI<T> extends BaseAPI<T> {

	/** 拍品列表 */
	public void auctionList(int page, int pagesize, int auction_type, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		// Numbers are sent as decimal strings, e.g. page 2 becomes "2".
		params.put("page", page + "");
		params.put("pagesize", pagesize + "");
		params.put("auction_type", auction_type + "");
		post("https://www.mall.example/api/auction/alist", params, callBack);
	}
	
	/** 拍品出价 */
	public void offer(String product_id, int offer_price, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("product_id", product_id);
		params.put("offer_price", offer_price + "");
		post("https://www.mall.example/api/auction/offer", params, callBack);
	}

	/** 添加/修改 拍品 */
	public void add(Product product, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		params.put("product_name", product.getProduct_name());
		params.put("info", product.getInfo());
		params.put("fare_type", product.getFare_type() + "");
		// A type of zero or less is left out.
		if(product.getProduct_type() > 0){
			params.put("product_type", product.getProduct_type() + "");
		}
		// A positive price sends a fixed price; otherwise the range is sent. For example, price 0
		// with max 500 and min 100 sends price_max=500 and price_min=100 and no price key.
		if(product.getPrice() > 0){
			params.put("price", product.getPrice() + "");
		}else{
			params.put("price_max", product.getPrice_max() + "");
			params.put("price_min", product.getPrice_min() + "");
		}
		params.put("product_num", product.getProduct_num() + "");
		params.put("start_time", product.getStart_time() + "");
		params.put("end_time", product.getEnd_time() + "");
		LogUtil.d("发布或者编辑拍品的时间：start_time = " + product.getStart_time() + "===end_time = " + product.getEnd_time());
		StringBuffer sb = new StringBuffer();
		List<Image> imageUrls = product.getImage_urls();
		// Each URL is followed by a comma, so a and b give "a,b,", which the trim below turns into
		// "a,b". With no images, pic_url is sent as an empty string.
		for(Image image : imageUrls){
			sb.append(image.getPic_url() + ",");
		}
		String pic_url = sb.toString();
		// 去掉末尾多余的逗号
		if(pic_url.endsWith(",")){
			pic_url = pic_url.substring(0,pic_url.length()-1);
		}
		params.put("pic_url", pic_url); // 图片列表"," 分割
		// Text fields are added when not null; the three size fields below also skip empty
		// strings.
		if(product.getAuthor() != null){
			params.put("author",product.getAuthor());
		}
		if(product.getProduct_size() != null){
			params.put("product_size",product.getProduct_size());
		}
		if(!TextUtils.isEmpty(product.getProduct_num_height())){
			params.put("product_num_height",product.getProduct_num_height());
		}
		if(!TextUtils.isEmpty(product.getProduct_num_width())){
			params.put("product_num_width",product.getProduct_num_width());
		}
		if(!TextUtils.isEmpty(product.getProduct_num_depth())){
			params.put("product_num_depth",product.getProduct_num_depth());
		}
		if(product.getProduct_age() != null){
			params.put("product_age",product.getProduct_age());
		}
		if(product.getProduct_frame() != null){
			params.put("product_frame",product.getProduct_frame());
		}
		if(!TextUtils.isEmpty(product.getIncrease_range()+"")){
			params.put("increase_range",product.getIncrease_range()+"");
		}
		if(product.getProduct_quality() != null){
			params.put("product_quality",product.getProduct_quality());
		}
		if(product.getProduct_material() != null){
			params.put("product_material",product.getProduct_material());
		}
		if(product.getProduct_caliber() != null){
			params.put("product_caliber",product.getProduct_caliber());
		}
		if(product.getProduct_weight() != null){
			params.put("product_weight",product.getProduct_weight());
		}
		if(product.getProduct_height() != null){
			params.put("product_height",product.getProduct_height());
		}
		if(product.getProduct_from() != null){
			params.put("product_from",product.getProduct_from());
		}
		if(product.getProduct_type_other() != null){
			params.put("product_type_other",product.getProduct_type_other());
		}


		// A null or empty id means a new lot; an existing id is added to the params and sent to
		// the edit endpoint.
		if(TextUtils.isEmpty(product.getProduct_id())){
			post("https://www.mall.example/api/auction/add", params, callBack);
		}else {
			params.put("product_id", product.getProduct_id());
			post("https://www.mall.example/api/auction/edit", params, callBack);
		}
	}

}
