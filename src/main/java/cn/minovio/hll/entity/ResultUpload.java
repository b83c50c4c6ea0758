/*
 * Holds an upload result: RESPONSEINFOEntity wraps a list of Strings under tmp_name. The list has
 * no default, so getTmp_name returns null until a list is set.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 类说明：上传结果
 *
 */
public class ResultUpload extends ResultBase{

	private RESPONSEINFOEntity RESPONSE_INFO;

	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {
		private List<String> tmp_name;

		public void setTmp_name(List<String> tmp_name) {
			this.tmp_name = tmp_name;
		}

		public List<String> getTmp_name() {
			return tmp_name;
		}
	}
}
