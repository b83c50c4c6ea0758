/*
 * Holds a list of ContactUser entries that stays null until assigned.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class RecommendContact {
    public List<ContactUser> follow_list;

    public RecommendContact() {
    }
}
