/*
 * Holds a goods list result: RESPONSEINFOEntity groups one User with the goods, auction and share
 * lists, and each list starts out empty.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 *
 */
public class ResultGoodsList extends ResultBase{

	private RESPONSEINFOEntity RESPONSE_INFO;

	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {

		private User user_data;
		/**
		 * Never null: it starts empty and setGoods_list skips null, and no other code assigns it.
		 */
		private List<Product> goods_list = new ArrayList<>();
		/**
		 * auction_list and share_list also start empty, but their setters store null as given, so
		 * their getters can return null after such a call.
		 */
		private List<Product> auction_list = new ArrayList<>();
		private List<ShareItem> share_list = new ArrayList<ShareItem>();

		public void setUser_data(User user_data) {
			this.user_data = user_data;
		}

		public void setGoods_list(List<Product> goods_list) {
			// A null argument leaves the current list in place rather than clearing it. A non-null
			// list is stored itself, not copied.
			if(null!=goods_list)
			this.goods_list = goods_list;
		}

		public List<ShareItem> getShare_list() {
			return share_list;
		}

		public void setShare_list(List<ShareItem> share_list) {
			this.share_list = share_list;
		}

		public User getUser_data() {
			return user_data;
		}

		public List<Product> getGoods_list() {
			return goods_list;
		}

		public List<Product> getAuction_list() {
			return auction_list;
		}

		public void setAuction_list(List<Product> auction_list) {
			this.auction_list = auction_list;
		}



	}


}
