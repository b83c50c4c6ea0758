/*
 * Holds a wallet record result: ResultFundRecord extends ResultBase and wraps one
 * RESPONSEINFOEntity, which wraps a list of RecordListEntity rows, each of which may point to a
 * ProductInfoEntity. Each class only stores what its setters receive and returns it from its
 * getters; nothing is validated, converted or copied. A field that was never set reads as null if
 * it holds an object and as 0 if it holds a number.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 类说明：钱包记录
 *
 */
public class ResultFundRecord extends ResultBase{

	/**
	 * Null until setRESPONSE_INFO is called, so a caller walking down to the records must check it
	 * first.
	 */
	private RESPONSEINFOEntity RESPONSE_INFO;

	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {

		/**
		 * Has no default, so getRecord_list returns null rather than an empty list until a list is
		 * set. The setter stores the given list itself, so later changes the caller makes to that
		 * list show through here.
		 */
		private List<RecordListEntity> record_list;

		public void setRecord_list(List<RecordListEntity> record_list) {
			this.record_list = record_list;
		}

		public List<RecordListEntity> getRecord_list() {
			return record_list;
		}

		public static class RecordListEntity {
			private String id;
			/**
			 * record_type and record_status are ints that read as 0 when never set, so an unset
			 * record cannot be told apart from one that was set to 0.
			 */
			private int record_type;
			private String pay_type;
			private String out_order_sn;
			/**
			 * The amount is kept as text, so any arithmetic needs the caller to parse it first and
			 * to handle null.
			 */
			private String record_price;
			private String record_msg;
			/**
			 * A long that defaults to 0, so a record whose time was never set reads as 0.
			 */
			private long add_time;
			private int record_status;
			/**
			 * Refers to the sibling ProductInfoEntity by its simple name, which compiles because
			 * both classes are nested in RESPONSEINFOEntity. It stays null for a record with no
			 * product set.
			 */
			private ProductInfoEntity product_info;

			public void setId(String id) {
				this.id = id;
			}

			public void setRecord_type(int record_type) {
				this.record_type = record_type;
			}

			public void setPay_type(String pay_type) {
				this.pay_type = pay_type;
			}

			public void setOut_order_sn(String out_order_sn) {
				this.out_order_sn = out_order_sn;
			}

			public void setRecord_price(String record_price) {
				this.record_price = record_price;
			}

			public void setRecord_msg(String record_msg) {
				this.record_msg = record_msg;
			}

			public void setAdd_time(long add_time) {
				this.add_time = add_time;
			}

			public void setRecord_status(int record_status) {
				this.record_status = record_status;
			}

			public String getId() {
				return id;
			}

			public int getRecord_type() {
				return record_type;
			}

			public String getPay_type() {
				return pay_type;
			}

			public String getOut_order_sn() {
				return out_order_sn;
			}

			public String getRecord_price() {
				return record_price;
			}

			public String getRecord_msg() {
				return record_msg;
			}

			public long getAdd_time() {
				return add_time;
			}

			public int getRecord_status() {
				return record_status;
			}

			public ProductInfoEntity getProduct_info() {
				return product_info;
			}

			public void setProduct_info(ProductInfoEntity product_info) {
				this.product_info = product_info;
			}
		}

		public static class ProductInfoEntity {
			private String product_id;
			private String product_name;
			/**
			 * Holds one Image object, null until set.
			 */
			private Image image_urls;

			public void setProduct_id(String product_id) {
				this.product_id = product_id;
			}

			public void setProduct_name(String product_name) {
				this.product_name = product_name;
			}

			public void setImage_urls(Image image_urls) {
				this.image_urls = image_urls;
			}

			public String getProduct_id() {
				return product_id;
			}

			public String getProduct_name() {
				return product_name;
			}

			public Image getImage_urls() {
				return image_urls;
			}
		}
	}
}
