/*
 * Holds a search result whose RESPONSEINFOEntity carries one SortModel under the name
 * keyword_list. Both the wrapper and the SortModel are null until set.
 */
package cn.minovio.hll.entity;

/**
 * 类说明：搜索相关信息
 *
 */
public class ResultSearch extends ResultBase {

	private RESPONSEINFOEntity RESPONSE_INFO;

	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {

		private SortModel keyword_list;

		public SortModel getKeyword_list() {
			return keyword_list;
		}

		public void setKeyword_list(SortModel keyword_list) {
			this.keyword_list = keyword_list;
		}


	}
}
