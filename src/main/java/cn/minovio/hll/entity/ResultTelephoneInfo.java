/*
 * Holds a list of User entries under the name telephone_list; the list has no default, so it is
 * null until set, and it is stored as given.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 类说明：电话
 *
 */
public class ResultTelephoneInfo {

    private List<User> telephone_list;

    public void setTelephone_list(List<User> telephone_list) {
        this.telephone_list = telephone_list;
    }

    public List<User> getTelephone_list() {
        return telephone_list;
    }

}
