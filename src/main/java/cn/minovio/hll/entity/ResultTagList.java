/*
 * Holds a tag list result: RESPONSEINFOEntity wraps a list of Tags that starts empty. Its setter
 * stores any value, including null, so getUser_tag_list can return null afterwards.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：分享标签列表
 *
 */
public class ResultTagList extends ResultBase{
	private RESPONSEINFOEntity RESPONSE_INFO;


	public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

	public RESPONSEINFOEntity getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public static class RESPONSEINFOEntity {

		private List<Tags> user_tag_list = new ArrayList<>();

		public List<Tags> getUser_tag_list() {
			return user_tag_list;
		}

		public void setUser_tag_list(List<Tags> user_tag_list) {
			this.user_tag_list = user_tag_list;
		}
	}
}
