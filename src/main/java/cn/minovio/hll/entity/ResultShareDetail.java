/*
 * Holds a shared-post detail result: RESPONSEINFOEntity carries the share as one Product object,
 * which stays null until setShare_info is called.
 */
package cn.minovio.hll.entity;

/**
 * 类说明；发布分享信息
 */
public class ResultShareDetail extends ResultBase{

	private RESPONSEINFOEntity RESPONSE_INFO;

	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {

		private Product share_info;

		public void setShare_info(Product share_info) {
			this.share_info = share_info;
		}

		public Product getShare_info() {
			return share_info;
		}


		}
}
