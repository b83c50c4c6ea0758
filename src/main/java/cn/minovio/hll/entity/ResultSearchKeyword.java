/*
 * Holds a search keyword result: RESPONSEINFOEntity wraps a list of KeyWords with no default, so
 * getKeyword_list returns null until a list is set. The setter stores the list as given.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 类说明：搜索关键词
 *
 */
public class ResultSearchKeyword extends ResultBase{

	private RESPONSEINFOEntity RESPONSE_INFO;

	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {

		private List<KeyWords> keyword_list;

		public List<KeyWords> getKeyword_list() {
			return keyword_list;
		}

		public void setKeyword_list(List<KeyWords> keyword_list) {
			this.keyword_list = keyword_list;
		}


	}
}
