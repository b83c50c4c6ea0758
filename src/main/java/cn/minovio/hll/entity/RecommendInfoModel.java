/*
 * Carries the list of recommended users that RecommendModel exposes as its payload; the list stays
 * null until set.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class RecommendInfoModel {

    private List<RecommendListModel> hot_user_list;

    public List<RecommendListModel> getHot_user_list() {
        return hot_user_list;
    }

    public void setHot_user_list(List<RecommendListModel> hot_user_list) {
        this.hot_user_list = hot_user_list;
    }
}
