/*
 * Wraps a list of RecommendList items; the getter returns the stored list itself, or null if it
 * was never set.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class RecommendInfo {
	private List<RecommendList> recommend_list;

	public void setRecommend_list(List<RecommendList> recommend_list) {
		this.recommend_list = recommend_list;
	}

	public List<RecommendList> getRecommend_list() {
		return this.recommend_list;
	}

}
