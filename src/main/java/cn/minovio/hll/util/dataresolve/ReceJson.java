/*
 * Turns JSON text from server responses into the app's entity objects: orders, products, users,
 * recommendation entries, message totals, upload names, search results, card folders and country
 * codes. Callers reach it through one shared instance and call the rece method that matches the
 * response; each takes the raw string and returns a filled entity, a list, a flag or null. Product
 * and user lists loop over a JSONArray and hand each element to the shared receProductInfo or
 * receUserInfo mappers. Nested objects and arrays inside a record go to fastjson, which maps them
 * by field name. Most methods catch JSONException themselves and return what they have built so
 * far, or null.
 */
package cn.minovio.hll.util.dataresolve;

import android.text.TextUtils;

import cn.minovio.hll.entity.Address;
import cn.minovio.hll.entity.Bid;
import cn.minovio.hll.entity.CancelInfoModel;
import cn.minovio.hll.entity.CollectionsModel;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.CountryRegionModel;
import cn.minovio.hll.entity.ExpressDeliveryModel;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.MsgTotal;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.RecommendListModel;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.entity.VoteRankModel;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ReceJson
 * @Description: 解析服务器返回的json并把解析出来的数据放到entity中，供外部调用
 */
public class ReceJson {

  /**
   * Shared instance, created lazily by getInstance. The class keeps no other state, so every
   * method works only on its arguments.
   */
  private static ReceJson receJson;

  /**
   * Private so that instances come only from getInstance.
   */
  private ReceJson() {

  }

  /**
   * Creates the instance on the first call and returns that same object afterwards. The check and
   * the assignment use no locking.
   */
  public static ReceJson getInstance() {
    if (receJson == null) {
      receJson = new ReceJson();
    }
    return receJson;
  }



  /**
   * Reads the order nested under "order_list", whose value is fetched as text and parsed again as
   * its own JSONObject. Returns null if the outer text or the nested value cannot be parsed. Once
   * the Order exists, any later exception is caught and logged, whether a type mismatch, a
   * NumberFormatException from a parse call or a fastjson error. The order is still returned,
   * holding only the fields set before the failing one, because the fields below are read in a
   * fixed order.
   */
  public Order receOrderDetail(String json) {
    Order order = null;
    try {
      JSONObject obj = new JSONObject(json);
      // getString also accepts a nested object value and returns its JSON text, which is why that
      // text can be parsed again here.
      JSONObject object = new JSONObject(obj.getString("order_list"));
      // A constructor never returns null, so this branch is always taken once the parse succeeds.
      if (null != object) {
        order = new Order();
        // Express number and name, like the nested objects, also require a non-null value. Most
        // other scalar keys below test presence alone.
        if (object.has("express_num") && !object.isNull("express_num")) {
          order.setExpress_num(object.getString("express_num"));
        }
        if (object.has("son_status")) {
          // Numeric fields are read as text and then parsed, so both a JSON number 3 and the
          // string "3" give 3. A decimal such as "3.0" makes Integer.parseInt throw, which ends
          // the mapping at this field.
          order.setSon_status(Integer.parseInt(object.getString("son_status")));
        }
        if (object.has("product_id")) {
          order.setProduct_id(object.getString("product_id"));
        }
        if (object.has("product_name")) {
          order.setProduct_name(object.getString("product_name"));
        }
        if (object.has("address_info") && !object.isNull("address_info")) {
          // Nested objects are mapped by fastjson straight onto the entity's fields by name. The
          // null check leaves the order's field unset when fastjson yields nothing.
          Address address =
              JSON.parseObject(object.getString("address_info"), Address.class);
          if (address != null) {
            order.setAddress_info(address);
          }
        }

        if (object.has("buyer") && !object.isNull("buyer")) {
          User buyer =
              JSON.parseObject(object.getString("buyer"), User.class);
          if (buyer != null) {
            order.setBuyer(buyer);
          }
        }

        if (object.has("image_urls") && !object.isNull("image_urls")) {
          Image image_urls =
              JSON.parseObject(object.getString("image_urls"), Image.class);
          if (image_urls != null) {
            order.setImage_urls(image_urls);
          }
        }

        if (object.has("product_info") && !object.isNull("product_info")) {
          Product product_info =
              JSON.parseObject(object.getString("product_info"), Product.class);
          if (product_info != null) {
            order.setProduct_info(product_info);
          }
        }
        if (object.has("user") && !object.isNull("user")) {
          User user =
              JSON.parseObject(object.getString("user"), User.class);
          if (user != null) {
            order.setUser(user);
          }
        }
        // Cancel and refund details share the CancelInfoModel type but fill two separate fields.
        if (object.has("cancel_info") && !object.isNull("cancel_info")) {
          CancelInfoModel cancel_info =
              JSON.parseObject(object.getString("cancel_info"), CancelInfoModel.class);
          if (cancel_info != null) {
            order.setCancel_info(cancel_info);
          }
        }

        if (object.has("refund_info") && !object.isNull("refund_info")) {
          CancelInfoModel refund_info =
              JSON.parseObject(object.getString("refund_info"), CancelInfoModel.class);
          if (refund_info != null) {
            order.setRefund_info(refund_info);
          }
        }

        if (object.has("order_remark")) {
          order.setOrder_remark(object.getString("order_remark"));
        }
        if (object.has("finished_time")) {
          // getLong coerces both numbers and numeric strings and truncates fractions, so 1500.9
          // and "1500" both give 1500.
          order.setFinished_time(object.getLong("finished_time"));
        }
        if (object.has("order_id")) {
          order.setOrder_id(object.getString("order_id"));
        }
        if (object.has("order_status_msg")) {
          order.setOrder_status_msg(object.getString("order_status_msg"));
        }
        if (object.has("longdeliverytime")) {
          order.setLongdeliverytime(object.getLong("longdeliverytime"));
        }
        if (object.has("express_name") && !object.isNull("express_name")) {
          order.setExpress_name(object.getString("express_name"));
        }

        if (object.has("pay_type")) {
          order.setPay_type(Integer.parseInt(object.getString("pay_type")));
        }
        if (object.has("address_id")) {
          order.setAddress_id(object.getString("address_id"));
        }
        if (object.has("act_type")) {
          order.setAct_type(Integer.parseInt(object.getString("act_type")));
        }
        if (object.has("payamount")) {
          order.setPayamount(object.getString("payamount"));
        }
        // Uses only isNull, which is also true when the key is absent, so this one test covers
        // both the missing and the null case. Double.parseDouble keeps fractions: "19.90" becomes
        // 19.9.
        if (!object.isNull("totalamount")) {
          order.setTotalamount(Double.parseDouble(object.getString("totalamount")));
        }
        if (object.has("buyer_id")) {
          order.setBuyer_id(object.getString("buyer_id"));
        }
        if (object.has("buynum")) {
          order.setBuynum(Integer.parseInt(object.getString("buynum")));
        }
        if (object.has("deliverytime")) {
          // Timestamps read through Long.parseLong reject fractions: "1500.5" throws here and ends
          // the mapping, whereas getLong on finished_time would truncate it.
          order.setDeliverytime(Long.parseLong(object.getString("deliverytime")));
        }
        if (object.has("status")) {
          order.setStatus(Integer.parseInt(object.getString("status")));
        }
        if (object.has("refunded_time")) {
          order.setRefunded_time(Long.parseLong(object.getString("refunded_time")));
        }
        if (object.has("pay_time")) {
          order.setPay_time(Long.parseLong(object.getString("pay_time")));
        }
        if (object.has("applyrefund_time")) {
          order.setApplyrefund_time(Long.parseLong(object.getString("applyrefund_time")));
        }
        if (object.has("canceling_time")) {
          order.setCanceling_time(Long.parseLong(object.getString("canceling_time")));
        }
        if (object.has("out_trade_sn")) {
          order.setOut_trade_sn(object.getString("out_trade_sn"));
        }
        if (object.has("discount")) {
          order.setDiscount(Integer.parseInt(object.getString("discount")));
        }
        if (object.has("fare_type")) {
          order.setFare_type(Integer.parseInt(object.getString("fare_type")));
        }
        if (object.has("price")) {
          order.setPrice(Double.parseDouble(object.getString("price")));
        }
        if (object.has("update_time")) {
          order.setUpdate_time(Long.parseLong(object.getString("update_time")));
        }
        if (object.has("seller_id")) {
          order.setSeller_id(object.getString("seller_id"));
        }
        if (object.has("add_time")) {
          order.setAdd_time(Long.parseLong(object.getString("add_time")));
        }
        if (object.has("canceled_time")) {
          order.setCanceled_time(Long.parseLong(object.getString("canceled_time")));
        }
        if (object.has("order_type")) {
          order.setOrder_type(Integer.parseInt(object.getString("order_type")));
        }
        if (object.has("coin_num")) {
          order.setCoin_num(Integer.parseInt(object.getString("coin_num")));
        }
        if (object.has("no_coin_rate")) {
          order.setNo_coin_rate(Integer.parseInt(object.getString("no_coin_rate")));
        }
        if (object.has("is_refund_button")) {
          order.setIs_refund_button(Integer.parseInt(object.getString("is_refund_button")));
        }
        /**
         * 物流信息
         */
        if (object.has("kuaidi") && !object.isNull("kuaidi")) {
          ExpressDeliveryModel kuaidi =
              JSON.parseObject(object.getString("kuaidi"), ExpressDeliveryModel.class);
          if (kuaidi != null) {
            order.setExpressDeliveryModel(kuaidi);
          }
        }
      }
    } catch (Exception e) {
      // Exceptions of every type are caught here, unlike the JSONException-only handlers elsewhere
      // in this class.
      e.printStackTrace();
      LogUtil.d("receOrderDetail Exception " + e.getMessage());
    }
    return order;
  }

  /**
   * Returns true only when the text parses as an object whose "order_info" is present and
   * non-null. Empty input and unparseable text both give false, so a false result does not say
   * which case occurred.
   */
  public boolean receOrderQuery(String json) {
    boolean state = false;
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject object = new JSONObject(json);
        if (object.has("order_info") && !object.isNull("order_info")) {
          state = true;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return state;
  }


  /**
   * Returns null for empty text or exactly "[]", and a list otherwise. Text such as "[ ]" passes
   * the check and yields an empty list instead. If an element is not an object or fails to map
   * with a JSONException, the loop stops and the products mapped so far are returned.
   */
  public List<Product> receProductLists(String json) {
    List<Product> lists = null;
    if (TextUtils.isEmpty(json) || "[]".equals(json)) {
      lists = null;
    } else {
      lists = new ArrayList<Product>();
      try {
        // Text that is not an array, for example a single object, throws here, and the method
        // returns the empty list.
        JSONArray objArr = new JSONArray(json);
        for (int i = 0; i < objArr.length(); i++) {
          JSONObject object = objArr.getJSONObject(i);
          // receProductInfo never returns null for a non-null object, so every element is added.
          // Each object is mapped twice, once for the test and once for the add.
          if (receProductInfo(object) != null) {
            lists.add(receProductInfo(object));
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return lists;
  }

  /**
   * Single-product entry point. Empty text gives null, and text that is not a JSON object throws
   * JSONException to the caller rather than being caught here.
   */
  public Product receProductInfo(String json) throws JSONException {
    Product product;
    if (TextUtils.isEmpty(json)) {
      product = null;
    } else {
      JSONObject object = new JSONObject(json);
      product = receProductInfo(object);
    }
    return product;
  }

  /**
   * Copies each known key onto a new Product when the key exists and is not JSON null; absent keys
   * leave the Product's defaults. JSONException from a type mismatch, such as getInt on "abc",
   * propagates to the caller. NumberFormatException from the parse calls and fastjson's runtime
   * exceptions also propagate; these are not org.json JSONExceptions, so they also pass through
   * the list loops that catch only JSONException.
   */
  private Product receProductInfo(JSONObject object) throws JSONException {
    Product product = null;
    if (null != object) {
      product = new Product();
      if (object.has("product_id") && !object.isNull("product_id")) {
        product.setProduct_id(object.getString("product_id"));
      }
      if (object.has("share_id") && !object.isNull("share_id")) {
        product.setShare_id(object.getString("share_id"));
      }
      if (object.has("user_id") && !object.isNull("user_id")) {
        product.setUser_id(object.getString("user_id"));
      }
      if (object.has("product_name") && !object.isNull("product_name")) {
        product.setProduct_name(object.getString("product_name"));
      }
      if (object.has("author") && !object.isNull("author")) {
        product.setAuthor(object.getString("author"));
      }
      if (object.has("price") && !object.isNull("price")) {
        // Price is parsed from text as a double and handed to Util.doubleToInt, so "12.50" and
        // 12.5 both reach that helper as 12.5. What is stored is whatever the helper returns.
        double price = Double.parseDouble(object.getString("price"));
        product.setPrice(Util.doubleToInt(price));
      }
      if (object.has("remark") && !object.isNull("remark")) {
        product.setRemark(object.getString("remark"));
      }
      if (object.has("product_num") && !object.isNull("product_num")) {
        // getInt coerces numeric strings and truncates doubles, so "7" and 7.9 both give 7.
        product.setProduct_num(object.getInt("product_num"));
      }
      if (object.has("info") && !object.isNull("info")) {
        product.setInfo(object.getString("info"));
      }
      if (object.has("add_time") && !object.isNull("add_time")) {
        product.setAdd_time(object.getLong("add_time"));
      }
      if (object.has("hit_num") && !object.isNull("hit_num")) {
        product.setHit_num(object.getInt("hit_num"));
      }
      if (object.has("like_num") && !object.isNull("like_num")) {
        product.setLike_num(object.getInt("like_num"));
      }
      if (object.has("comment_num") && !object.isNull("comment_num")) {
        product.setComment_num(object.getInt("comment_num"));
      }
      if (object.has("product_type") && !object.isNull("product_type")) {
        product.setProduct_type(object.getInt("product_type"));
      }
      if (object.has("display") && !object.isNull("display")) {
        // Byte.parseByte accepts only whole numbers from -128 to 127. Any other text throws
        // NumberFormatException out of this method.
        product.setDisplay(Byte.parseByte(object.getString("display")));
      }
      if (object.has("product_size") && !object.isNull("product_size")) {
        product.setProduct_size(object.getString("product_size"));
      }

      if (object.has("product_num_height") && !object.isNull("product_num_height")) {
        product.setProduct_num_height(object.getString("product_num_height"));
      }

      if (object.has("product_num_width") && !object.isNull("product_num_width")) {
        product.setProduct_num_width(object.getString("product_num_width"));
      }

      if (object.has("product_num_depth") && !object.isNull("product_num_depth")) {
        product.setProduct_num_depth(object.getString("product_num_depth"));
      }

      if (object.has("product_age") && !object.isNull("product_age")) {
        product.setProduct_age(object.getString("product_age"));
      }

      if (object.has("product_frame") && !object.isNull("product_frame")) {
        product.setProduct_frame(object.getString("product_frame"));
      }

      if (object.has("product_quality") && !object.isNull("product_quality")) {
        product.setProduct_quality(object.getString("product_quality"));
      }

      if (object.has("product_material") && !object.isNull("product_material")) {
        product.setProduct_material(object.getString("product_material"));
      }

      if (object.has("fare_type") && !object.isNull("fare_type")) {
        product.setFare_type(object.getInt("fare_type"));
      }
      if (object.has("product_caliber") && !object.isNull("product_caliber")) {
        product.setProduct_caliber(object.getString("product_caliber"));
      }
      if (object.has("product_weight") && !object.isNull("product_weight")) {
        product.setProduct_weight(object.getString("product_weight"));
      }
      if (object.has("product_height") && !object.isNull("product_height")) {
        product.setProduct_height(object.getString("product_height"));
      }
      if (object.has("product_from") && !object.isNull("product_from")) {
        product.setProduct_from(object.getString("product_from"));
      }
      if (object.has("product_type_other") && !object.isNull("product_type_other")) {
        product.setProduct_type_other(object.getString("product_type_other"));
      }
      if (object.has("price_min") && !object.isNull("price_min")) {
        // Minimum and maximum prices follow the same path as "price": parsed as a double, then
        // passed through Util.doubleToInt.
        double price = Double.parseDouble(object.getString("price_min"));
        product.setPrice_min(Util.doubleToInt(price));
      }
      if (object.has("price_max") && !object.isNull("price_max")) {
        double price = Double.parseDouble(object.getString("price_max"));
        product.setPrice_max(Util.doubleToInt(price));
      }
      if (object.has("start_time") && !object.isNull("start_time")) {
        product.setStart_time(object.getLong("start_time"));
      }
      if (object.has("end_time") && !object.isNull("end_time")) {
        product.setEnd_time(object.getLong("end_time"));
      }
      if (object.has("is_fav") && !object.isNull("is_fav")) {
        product.setIs_fav(Byte.parseByte(object.getString("is_fav")));
      }
      // The image list is parsed only when the value is non-empty and contains "[". A single
      // object or a plain string under this key is therefore skipped instead of reaching
      // parseArray.
      if (object.has("image_urls") && !object.isNull("image_urls")
          && !object.getString("image_urls").equals("")
          && object.getString("image_urls").contains("[")) {
        List<Image> image_urls =
            JSON.parseArray(object.getString("image_urls"), Image.class);
        if (image_urls != null) {
          product.setImage_urls(image_urls);
        }
      }



      // An empty string under "user" is skipped, so fastjson only receives non-empty text.
      if (object.has("user") && !object.isNull("user")
          && !TextUtils.isEmpty(object.getString("user"))) {
        User user =
            JSON.parseObject(object.getString("user"), User.class);
        if (user != null) {
          product.setUser(user);
        }
      }


      // Comments, favorites and bids are parsed as arrays by fastjson. Its parse errors are
      // runtime exceptions of its own type, not org.json's JSONException.
      if (object.has("comment_list") && !object.isNull("comment_list")) {
        List<Comment> comment_list =
            JSON.parseArray(object.getString("comment_list"), Comment.class);
        if (comment_list != null) {
          product.setComment_list(comment_list);
        }
      }

      if (object.has("fav_list") && !object.isNull("fav_list")) {
        List<Favorite> fav_list =
            JSON.parseArray(object.getString("fav_list"), Favorite.class);
        if (fav_list != null) {
          product.setFav_list(fav_list);
        }
      }

      if (object.has("bid_list") && !object.isNull("bid_list")) {
        List<Bid> bid_list =
            JSON.parseArray(object.getString("bid_list"), Bid.class);
        if (bid_list != null) {
          product.setBid_list(bid_list);
        }
      }

      if (object.has("index_type") && !object.isNull("index_type")) {
        product.setIndex_type(object.getInt("index_type"));
      }

      if (object.has("is_votes") && !object.isNull("is_votes")) {
        product.setIs_votes(object.getInt("is_votes"));
      }

      if (object.has("vote_button") && !object.isNull("vote_button")) {
        product.setVote_button(object.getInt("vote_button"));
      }

      if (object.has("votes_num") && !object.isNull("votes_num")) {
        product.setVotes_num(object.getString("votes_num"));
      }

      if (object.has("vote_status") && !object.isNull("vote_status")) {
        product.setVote_status(object.getString("vote_status"));
      }
      if (object.has("votes_product_type") && !object.isNull("votes_product_type")) {
        product.setVotes_product_type(object.getString("votes_product_type"));
      }
      if (object.has("paiming") && !object.isNull("paiming")) {
        product.setPaiming(object.getString("paiming"));
      }

      if (object.has("tag_name") && !object.isNull("tag_name")) {
        product.setTag_name(object.getString("tag_name"));
      }
      if (object.has("bid_max_price") && !object.isNull("bid_max_price")) {
        product.setBid_max_price(object.getString("bid_max_price"));
      }

      if (object.has("tag_info") && !object.isNull("tag_info")) {
        Tags tag_info =
            JSON.parseObject(object.getString("tag_info"), Tags.class);
        if (tag_info != null) {
          product.setTag_info(tag_info);
        }
      }

      if (object.has("sell_num") && !object.isNull("sell_num")) {
        product.setSell_num(object.getInt("sell_num"));
      }
      if (object.has("edit_time") && !object.isNull("edit_time")) {
        product.setEdit_time(object.getLong("edit_time"));
      }
      if (object.has("last_pay_time") && !object.isNull("last_pay_time")) {
        product.setLast_pay_time(object.getLong("last_pay_time"));
      }

      if (object.has("order_id") && !object.isNull("order_id")) {
        // order_id and a_status are written straight to public fields instead of through setters.
        product.order_id = object.getString("order_id");
      }

      /**
       * @Description: 以下是分享新增属性
       */
      if (object.has("title") && !object.isNull("title")) {
        product.setTitle(object.getString("title"));
      }
      if (object.has("share_time") && !object.isNull("share_time")) {
        product.setShare_time(object.getLong("share_time"));
      }
      if (object.has("content") && !object.isNull("content")) {
        product.setContent(object.getString("content"));
      }
      if (object.has("is_json_content") && !object.isNull("is_json_content")) {
        product.setIs_json_content(Byte.parseByte(object.getString("is_json_content")));
      }
      if (object.has("json_content") && !object.isNull("json_content")) {
        product.setJson_content(object.getString("json_content"));
      }
      if (object.has("increase_range") && !object.isNull("increase_range")) {
        product.setIncrease_range(object.getInt("increase_range"));
      }
      if (object.has("now_server_time") && !object.isNull("now_server_time")) {
        product.setNow_server_time(object.getLong("now_server_time"));
      }
      if (object.has("a_status") && !object.isNull("a_status")) {
        product.a_status = object.getInt("a_status");
      }
      if (object.has("related_works") && !object.isNull("related_works")) {
        // Related works go through fastjson, not through this method, so they get plain field-name
        // mapping without the price conversion or the other per-key handling above.
        List<Product> related_works =
            JSON.parseArray(object.getString("related_works"), Product.class);
        if (related_works != null) {
          product.setRelated_works(related_works);
        }
      }
      if (object.has("vote_rank") && !object.isNull("vote_rank")) {
        List<VoteRankModel> vote_rank =
            JSON.parseArray(object.getString("vote_rank"), VoteRankModel.class);
        if (vote_rank != null) {
          product.setVote_rank(vote_rank);
        }
      }
      if (object.has("coin_rate") && !object.isNull("coin_rate")) {
        product.setCoin_rate(object.getInt("coin_rate"));
      }
      if (object.has("is_collect") && !object.isNull("is_collect")) {
        product.setIs_collect(object.getInt("is_collect"));
      }
      if (object.has("no_sale") && !object.isNull("no_sale")) {
        product.setNo_sale(object.getInt("no_sale"));
      }
      if (object.has("type_id") && !object.isNull("type_id")) {
        product.setType_id(object.getInt("type_id"));
      }
      if (object.has("product_tag_name") && !object.isNull("product_tag_name")) {
        product.setProduct_tag_name(object.getString("product_tag_name"));
      }
      if (object.has("aid") && !object.isNull("aid")) {
        product.setAid(object.getString("aid"));
      }
      if (object.has("a_url") && !object.isNull("a_url")) {
        product.setA_url(object.getString("a_url"));
      }
      if (object.has("pic_url") && !object.isNull("pic_url")) {
        product.setPic_url(object.getString("pic_url"));
      }
      if (object.has("tourl_type") && !object.isNull("tourl_type")) {
        product.setTourl_type(object.getString("tourl_type"));
      }
      /**
       * 以下字段是拍卖模块需要添加的字段
       */
      if (object.has("inside_pic") && !object.isNull("inside_pic")) {
        product.setInside_pic(object.getString("inside_pic"));
      }
      if (object.has("bid_num") && !object.isNull("bid_num")) {
        product.setBid_num(object.getInt("bid_num"));
      }
      if (object.has("worksetname") && !object.isNull("worksetname")) {
        product.setWorksetname(object.getString("worksetname"));
      }
    }
    return product;
  }

  /**
   * @return List<RecommendListModel>
   * @Title: receHomeArtisRecommends
   * @Description: 解析首页 人气作者
   */
  public List<RecommendListModel> receHomeArtisRecommends(String json) {
    // Returns null for empty text; otherwise returns a list with one entry per array element, in
    // order. Keys here only need to be present; isNull is not tested. A JSONException stops the
    // loop and keeps the entries added so far.
    List<RecommendListModel> recommendListModels = null;
    if (!TextUtils.isEmpty(json)) {
      recommendListModels = new ArrayList<RecommendListModel>();
      try {
        JSONArray arr = new JSONArray(json);
        // A new model is created for each element and added even when none of the keys below are
        // present.
        for (int i = 0; i < arr.length(); i++) {
          RecommendListModel recommend = new RecommendListModel();
          JSONObject object = arr.getJSONObject(i);
          if (object.has("user_id")) {
            recommend.setUser_id(object.getString("user_id"));
          }
          if (object.has("im_id")) {
            recommend.setIm_id(object.getString("im_id"));
          }
          if (object.has("face")) {
            recommend.setFace(object.getString("face"));
          }
          if (object.has("nickname")) {
            recommend.setNickname(object.getString("nickname"));
          }
          if (object.has("certification")) {
            recommend.setCertification(object.getString("certification"));
          }
          if (object.has("fans_num")) {
            recommend.setFans_num(object.getString("fans_num"));
          }
          if (object.has("thumb_image")) {
            recommend.setThumb_image(object.getString("thumb_image"));
          }
          if (object.has("large_image")) {
            recommend.setLarge_image(object.getString("large_image"));
          }
          if (object.has("extreme_image")) {
            recommend.setExtreme_image(object.getString("extreme_image"));
          }
          if (object.has("is_follow")) {
            recommend.setIs_follow(object.getInt("is_follow"));
          }
          if (object.has("bkname")) {
            recommend.setBkname(object.getString("bkname"));
          }
          if (object.has("focus_on_num")) {
            recommend.setFocus_on_num(object.getInt("focus_on_num"));
          }
          // When "ps_list" is exactly "[]", the field is not touched. Any other value is mapped
          // through receProductLists, and a null or empty result is stored as null.
          if (object.has("ps_list") && !"[]".equals(object.getString("ps_list"))) {
            // The nested array text goes through the same product list routine, which handles its
            // own JSONException and may return null.
            List<Product> lists = receProductLists(object.getString("ps_list"));
            if (lists != null && lists.size() > 0) {
              recommend.setPs_list(lists);
            } else {
              recommend.setPs_list(null);
            }
          }
          recommendListModels.add(recommend);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    return recommendListModels;
  }

  /**
   * @return List<User>
   * @Title: receUserLists
   * @Description: 解析用户列表
   */
  public List<User> receUserLists(String json) {
    // Works like receProductLists but has no "[]" shortcut: "[]" returns an empty list, and only
    // empty text returns null.
    List<User> lists = null;
    if (TextUtils.isEmpty(json)) {
      lists = null;
    } else {
      lists = new ArrayList<User>();
      try {
        JSONArray objArr = new JSONArray(json);
        for (int i = 0; i < objArr.length(); i++) {
          JSONObject object = objArr.getJSONObject(i);
          // getJSONObject throws when an element is not an object, which ends the loop with the
          // users already added.
          if (receUserInfo(object) != null) {
            lists.add(receUserInfo(object));
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return lists;
  }

  /**
   * Empty text gives null. Text that is not an object throws JSONException to the caller.
   */
  public User receUserInfo(String json) throws JSONException {
    User user;
    if (TextUtils.isEmpty(json)) {
      user = null;
    } else {
      JSONObject object = new JSONObject(json);
      user = receUserInfo(object);
    }
    return user;
  }

  /**
   * Public mapper shared by the user list methods, following the same rules as the product mapper.
   * A key is copied only when present and non-null. A JSONException or NumberFormatException from
   * a bad value leaves this method.
   */
  public User receUserInfo(JSONObject object) throws JSONException {
    User user = null;
    if (null != object) {
      user = new User();
      // Identifiers are copied as text, so a numeric id such as 42 comes back as "42" through
      // getString.
      if (object.has("user_id") && !object.isNull("user_id")) {
        user.setUser_id(object.getString("user_id"));
      }
      if (object.has("auth_token") && !object.isNull("auth_token")) {
        user.setAuth_token(object.getString("auth_token"));
      }
      if (object.has("bind_to_uid") && !object.isNull("bind_to_uid")) {
        user.setBind_to_uid(object.getString("bind_to_uid"));
      }
      if (object.has("im_id") && !object.isNull("im_id")) {
        user.setIm_id(object.getString("im_id"));
      }
      if (object.has("hulu_num") && !object.isNull("hulu_num")) {
        user.setHulu_num(object.getString("hulu_num"));
      }
      if (object.has("nickname") && !object.isNull("nickname")) {
        user.setNickname(object.getString("nickname"));
      }
      if (object.has("sex") && !object.isNull("sex")) {
        user.setSex(object.getInt("sex"));
      }
      if (object.has("city") && !object.isNull("city")) {
        user.setCity(object.getString("city"));
      }
      if (object.has("province") && !object.isNull("province")) {
        user.setProvince(object.getString("province"));
      }
      if (object.has("brief") && !object.isNull("brief")) {
        user.setBrief(object.getString("brief"));
      }
      if (object.has("face") && !object.isNull("face")) {
        user.setFace(object.getString("face"));
      }
      if (object.has("pms_num") && !object.isNull("pms_num")) {
        user.setPms_num(object.getInt("pms_num"));
      }
      if (object.has("aide_num") && !object.isNull("aide_num")) {
        user.setAide_num(object.getInt("aide_num"));
      }
      if (object.has("honesty_num") && !object.isNull("honesty_num")) {
        user.setHonesty_num(object.getInt("honesty_num"));
      }
      if (object.has("prestige_num") && !object.isNull("prestige_num")) {
        user.setPrestige_num(object.getInt("prestige_num"));
      }
      if (object.has("hit_num") && !object.isNull("hit_num")) {
        user.setHit_num(object.getInt("hit_num"));
      }

      if (object.has("new_fans_num") && !object.isNull("new_fans_num")) {
        user.setNew_fans_num(object.getInt("new_fans_num"));
      }

      if (object.has("is_pay_password") && !object.isNull("is_pay_password")) {
        user.setIs_pay_password(object.getInt("is_pay_password"));
      }

      if (object.has("cash") && !object.isNull("cash")) {
        double cash = Double.parseDouble(object.getString("cash"));
        // Cash is parsed as a double and passed through Util.doubleToInt before storing, like
        // product prices. frozen_cash below stays as raw text.
        user.setCash((Util.doubleToInt(cash)));
      }
      if (object.has("frozen_cash") && !object.isNull("frozen_cash")) {
        user.setFrozen_cash(object.getString("frozen_cash"));
      }
      if (object.has("add_time") && !object.isNull("add_time")) {
        // The timestamp is read as a long and stored as its decimal text, so 1500 becomes "1500".
        // A value with a fraction is truncated by getLong first.
        long add_time = object.getLong("add_time");
        user.setAdd_time(add_time + "");
      }
      if (object.has("content_display") && !object.isNull("content_display")) {
        user.setContent_display(object.getString("content_display"));
      }
      if (object.has("talk_status") && !object.isNull("talk_status")) {
        user.setTalk_status(object.getString("talk_status"));
      }
      if (object.has("order_num") && !object.isNull("order_num")) {
        user.setOrder_num(object.getString("order_num"));
      }
      if (object.has("subscribe") && !object.isNull("subscribe")) {
        user.setSubscribe(object.getString("subscribe"));
      }

      if (object.has("user_certificate_status") && !object.isNull("user_certificate_status")) {
        user.setUser_certificate_status(object.getInt("user_certificate_status"));
      }

      if (object.has("rohs_type") && !object.isNull("rohs_type")
          && !TextUtils.isEmpty(object.getString("rohs_type"))) {
        user.setRohs_type(object.getInt("rohs_type"));
      }

      if (object.has("buyer_order_num") && !object.isNull("buyer_order_num")) {
        user.setBuyer_order_num(object.getInt("buyer_order_num"));
      }
      if (object.has("seller_order_num") && !object.isNull("seller_order_num")) {
        user.setSeller_order_num(object.getInt("seller_order_num"));
      }
      if (object.has("share_num") && !object.isNull("share_num")) {
        user.setShare_num(object.getInt("share_num"));
      }
      if (object.has("product_num") && !object.isNull("product_num")) {
        user.setProduct_num(object.getInt("product_num"));
      }
      if (object.has("auction_num") && !object.isNull("auction_num")) {
        user.setAuction_num(object.getInt("auction_num"));
      }
      if (object.has("nosale_num") && !object.isNull("nosale_num")) {
        user.setNosale_num(object.getInt("nosale_num"));
      }
      // *************** 我的作品界面专属字段 start**************//
      if (object.has("talk_status") && !object.isNull("talk_status")) {
        user.setTalk_status(object.getString("talk_status"));
      }
      // *************** 我的作品界面专属字段 end****************//
      // *************** 朋友信息界面专属字段 message************//
      if (object.has("fans_num") && !object.isNull("fans_num") && !object.equals("null")) {
        user.setFans_num(object.getString("fans_num"));
      }
      if (object.has("follow_num") && !object.isNull("follow_num")) {
        user.setFollow_num(object.getString("follow_num"));
      }
      if (object.has("user_like_all_num") && !object.isNull("user_like_all_num")) {
        user.setUser_like_all_num(object.getString("user_like_all_num"));
      }
      if (object.has("is_follow") && !object.isNull("is_follow")) {
        int is_follow = object.getInt("is_follow");
        // Any non-zero value collapses to 1: 2 or -1 are stored as 1, and only 0 stays 0.
        if (is_follow == 0) {
          user.setIs_follow(0);
        } else {
          user.setIs_follow(1);
        }
      }
      // *************** 朋友信息界面专属字段 message************//
      if (object.has("certification") && !object.isNull("certification")) {
        user.setCertification(object.getString("certification"));
      }
      if (object.has("reply_nickname") && !object.isNull("reply_nickname")) {
        user.setReply_nickname(object.getString("reply_nickname"));
      }
      if (object.has("user_identity") && !object.isNull("user_identity")) {
        user.setUser_identity(object.getString("user_identity"));
      }
      if (object.has("user_interest") && !object.isNull("user_interest")) {
        user.setUser_interest(object.getString("user_interest"));
      }
      if (object.has("mobile") && !object.isNull("mobile")) {
        user.setMobile(object.getString("mobile"));
      }
      if (object.has("longbackground") && !object.isNull("longbackground")) {
        user.setLongbackground(object.getString("longbackground"));
      }
      if (object.has("background_url") && !object.isNull("background_url")) {
        user.setBackground_url(object.getString("background_url"));
      }
      /**
       * 我的作品新加
       */
      if (object.has("product_show_num") && !object.isNull("product_show_num")) {
        user.setProduct_show_num(object.getInt("product_show_num"));
      }
      if (object.has("product_draft_num") && !object.isNull("product_draft_num")) {
        user.setProduct_draft_num(object.getInt("product_draft_num"));
      }
      if (object.has("share_show_num") && !object.isNull("share_show_num")) {
        user.setShare_show_num(object.getInt("share_show_num"));
      }
      if (object.has("share_draft_num") && !object.isNull("share_draft_num")) {
        user.setShare_draft_num(object.getInt("share_draft_num"));
      }
      // 拍卖数量
      if (object.has("auction_show_num") && !object.isNull("auction_show_num")) {
        user.setAuction_show_num(object.getInt("auction_show_num"));
      }
      if (object.has("auction_failure_num") && !object.isNull("auction_failure_num")) {
        user.setAuction_failure_num(object.getInt("auction_failure_num"));
      }

      if (object.has("is_hululier") && !object.isNull("is_hululier")) {
        user.setIs_hululier(object.getInt("is_hululier"));
      }
      if (object.has("is_follow_close") && !object.isNull("is_follow_close")) {
        user.setIs_follow_close(object.getInt("is_follow_close"));
      }
      if (object.has("auction_deal_num") && !object.isNull("auction_deal_num")) {
        user.setAuction_deal_num(object.getInt("auction_deal_num"));
      }
      if (object.has("mutual") && !object.isNull("mutual")) {
        // getBoolean accepts a JSON boolean or the strings "true" and "false". Anything else
        // throws JSONException.
        user.setMutual(object.getBoolean("mutual"));
      }
      /**
       * 新加字段
       */
      if (object.has("bkname") && !object.isNull("bkname")) {
        user.setBkname(object.getString("bkname"));
      }
      if (object.has("user_identity_list") && !object.isNull("user_identity_list")) {
        // Identity and interest tag lists are mapped by fastjson into Tags entries.
        List<Tags> user_identity_list =
            JSON.parseArray(object.getString("user_identity_list"), Tags.class);
        if (user_identity_list != null) {
          user.setUser_identity_list(user_identity_list);
        }
      }
      if (object.has("user_interest_list") && !object.isNull("user_interest_list")) {
        List<Tags> user_interest_list =
            JSON.parseArray(object.getString("user_interest_list"), Tags.class);
        if (user_interest_list != null) {
          user.setUser_interest_list(user_interest_list);
        }
      }
      if (object.has("credit_num") && !object.isNull("credit_num")) {
        user.setCredit_num(object.getInt("credit_num"));
      }
      if (object.has("next_credit_num") && !object.isNull("next_credit_num")) {
        user.setNext_credit_num(object.getInt("next_credit_num"));
      }
      if (object.has("prev_credit_num") && !object.isNull("prev_credit_num")) {
        user.setPrev_credit_num(object.getInt("prev_credit_num"));
      }
      if (object.has("credit_lv") && !object.isNull("credit_lv")) {
        user.setCredit_lv(object.getString("credit_lv"));
      }
      if (object.has("prev_credit_lv") && !object.isNull("prev_credit_lv")) {
        user.setPrev_credit_lv(object.getString("prev_credit_lv"));
      }
      if (object.has("next_credit_lv") && !object.isNull("next_credit_lv")) {
        user.setNext_credit_lv(object.getString("next_credit_lv"));
      }
      if (object.has("coin_num") && !object.isNull("coin_num")) {
        user.setCoin_num(object.getString("coin_num"));
      }
      if (object.has("expired_coin_num") && !object.isNull("expired_coin_num")) {
        user.setExpired_coin_num(object.getString("expired_coin_num"));
      }
      if (object.has("devote_coin_num") && !object.isNull("devote_coin_num")) {
        user.setDevote_coin_num(object.getString("devote_coin_num"));
      }


      /**
       * 毕业生新加字段
       */
      if (object.has("tag") && !object.isNull("tag")) {
        user.setTag(object.getString("tag"));
      }
      if (object.has("faculty") && !object.isNull("faculty")) {
        user.setFaculty(object.getString("faculty"));
      }
      if (object.has("grade") && !object.isNull("grade")) {
        user.setGrade(object.getString("grade"));
      }

    }
    return user;
  }

  /**
   * Returns the "user_msg_total" object mapped by fastjson. Returns null for empty text, a missing
   * or null key, or unparseable text.
   */
  public MsgTotal receMsgTotal(String json) {
    MsgTotal msgTotal = null;
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject object = new JSONObject(json);
        if (object.has("user_msg_total") && !object.isNull("user_msg_total")) {
          msgTotal = JSON.parseObject(object.getString("user_msg_total"), MsgTotal.class);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return msgTotal;
  }

  /**
   * Collects the elements of the "tmp_name" array as strings via toString, so numbers come back as
   * their text. Returns null when the key is missing or null, or when the array is empty. Empty
   * text fails to parse, the JSONException is caught, and the result is null.
   */
  public List<String> receUploadImgs(String json) {
    List<String> lists = null;
    try {
      JSONObject object = new JSONObject(json);
      if (object.has("tmp_name") && !object.isNull("tmp_name")) {
        // The value is read as text and parsed again, so it must be a JSON array. An object or
        // plain string there throws, giving null.
        JSONArray arr = new JSONArray(object.getString("tmp_name"));
        if (arr != null && arr.length() > 0) {
          lists = new ArrayList<String>();
          for (int i = 0; i < arr.length(); i++) {
            lists.add(arr.get(i).toString());
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return lists;
  }

  /**
   * Returns the raw text under "keyword_list" without parsing it, so an array arrives as its JSON
   * text. Returns null for empty input, a missing or null key, or unparseable text.
   */
  public String receSearchData(String json) {
    String data = null;
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject obj = new JSONObject(json);
        if (obj.has("keyword_list") && !obj.isNull("keyword_list")) {
          data = obj.getString("keyword_list");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return data;
  }

  /**
   * Maps "follow_list" straight through fastjson into User objects, bypassing receUserInfo. Its
   * conversions for cash, add_time and is_follow are therefore not applied. Returns null for empty
   * text, a missing key or exactly "[]".
   */
  public List<User> receFollowsData(String json) {
    List<User> list = null;
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject obj = new JSONObject(json);
        // Only the exact text "[]" counts as empty. A missing key also gives null because has is
        // tested first.
        if (obj.has("follow_list") && !obj.getString("follow_list").equals("[]")) {
          list = JSON.parseArray(obj.getString("follow_list"), User.class);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return list;
  }

  /**
   * Picks the array key by type: 6 reads "product_list", 2 reads "share_list", and any other type
   * reads nothing. Non-empty input always yields a non-null list, which is empty when no array was
   * found; empty input gives null. Each element goes through receProductInfo, and a JSONException
   * stops the loop with the products gathered so far.
   */
  public List<Product> receSearchListData(String json, int type) {
    List<Product> list = null;
    if (!TextUtils.isEmpty(json)) {
      list = new ArrayList<Product>();
      String jsonArr = null;
      try {
        JSONObject obj = new JSONObject(json);
        // 6: 作品搜索, 2: 分享搜索
        if (type == 6) {
          if (obj.has("product_list") && !obj.isNull("product_list")) {
            jsonArr = obj.getString("product_list");
          }
        } else if (type == 2) {
          if (obj.has("share_list") && !obj.isNull("share_list")) {
            jsonArr = obj.getString("share_list");
          }
        }
        // jsonArr stays null for unmatched types or missing keys. TextUtils.isEmpty treats null as
        // empty, so the loop is skipped and the empty list is returned.
        if (!TextUtils.isEmpty(jsonArr)) {
          JSONArray objArr = new JSONArray(jsonArr);
          for (int i = 0; i < objArr.length(); i++) {
            JSONObject object = objArr.getJSONObject(i);
            if (receProductInfo(object) != null) {
              list.add(receProductInfo(object));
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return list;
  }


  /**
   * For non-empty input, starts from an empty list and replaces it with fastjson's mapping of
   * "userinfo_list" when that value is non-empty. These users skip receUserInfo's conversions.
   * Empty input gives null.
   */
  public List<User> receSearchUserListData(String json) {
    List<User> list = null;
    if (!TextUtils.isEmpty(json)) {
      list = new ArrayList<User>();
      String jsonArr = null;
      try {
        JSONObject obj = new JSONObject(json);
        if (obj.has("userinfo_list") && !obj.isNull("userinfo_list")) {
          jsonArr = obj.getString("userinfo_list");
        }
        // A null or empty value leaves the initial empty list in place; otherwise fastjson's
        // result replaces it.
        if (!TextUtils.isEmpty(jsonArr)) {
          list = JSON.parseArray(jsonArr, User.class);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return list;
  }



  /**
   * 解析名片夹
   */

  public List<CollectionsModel> receCollectionsLists(String json) {
    // Builds one CollectionsModel per array element, copying only the keys that are present. id
    // and number go through getInt, so numeric strings are accepted. Empty input gives null, and a
    // JSONException stops the loop but keeps earlier entries.
    List<CollectionsModel> lists = null;
    if (!TextUtils.isEmpty(json)) {
      lists = new ArrayList<CollectionsModel>();
      try {
        JSONArray arr = new JSONArray(json);
        for (int i = 0; i < arr.length(); i++) {
          JSONObject obj = arr.getJSONObject(i);
          CollectionsModel c = new CollectionsModel();
          if (obj.has("id")) {
            c.setId(obj.getInt("id"));
          }
          if (obj.has("name")) {
            c.setName(obj.getString("name"));
          }
          if (obj.has("pic")) {
            c.setPic(obj.getString("pic"));
          }
          if (obj.has("number")) {
            c.setNumber(obj.getInt("number"));
          }
          lists.add(c);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return lists;
  }


  public List<CountryRegionModel> receCheckCountryNum(String json) {
    // Returns a non-null list even for empty or unparseable text, because there is no empty-input
    // test and the exception is caught. In that case the list is empty, or holds the entries added
    // before the failure.
    List<CountryRegionModel> countryNum = new ArrayList<CountryRegionModel>();
    try {
      JSONArray arr = new JSONArray(json);
      for (int i = 0; i < arr.length(); i++) {
        CountryRegionModel country = new CountryRegionModel();
        JSONObject object = arr.getJSONObject(i);
        if (object.has("letter")) {
          country.setLetter(object.getString("letter"));
        }
        if (object.has("name")) {
          country.setName(object.getString("name"));
        }
        if (object.has("value")) {
          // The "value" key is stored as the model's code.
          country.setCode(object.getString("value"));
        }
        // Each element is added even when none of the three keys exist, so that entry keeps its
        // default fields.
        countryNum.add(country);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return countryNum;
  }
}
