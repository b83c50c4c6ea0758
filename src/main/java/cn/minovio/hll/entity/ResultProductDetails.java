/*
 * Holds a product detail result: RESPONSEINFOEntity wraps one Product, which stays null until
 * setProduct_info is called and is stored as given.
 */
package cn.minovio.hll.entity;

/**
 * 类说明：产品实体
 *
 */
public class ResultProductDetails extends ResultBase{

	private RESPONSEINFOEntity RESPONSE_INFO;

	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {

		private Product product_info;

		public Product getProduct_info() {
			return product_info;
		}

		public void setProduct_info(Product product_info) {
			this.product_info = product_info;
		}


	}
}
