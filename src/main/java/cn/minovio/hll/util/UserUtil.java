/*
 * Keeps the app's User record in the local database through DbUtils, with save, read and delete
 * helpers that each log the call.
 */
package cn.minovio.hll.util;

import android.util.Log;

import cc.cybevel.lib.util.db.DbUtils;

import cn.minovio.hll.entity.User;

public class UserUtil {
    private final static String TAG = UserUtil.class.getSimpleName();

    /**
     * 保存用户信息
     */
    public static void saveUser(User user) {
        // Any stored User is removed before saving, so the new record replaces the old one.
        User oldUser = DbUtils.get(User.class, null);
        if (oldUser != null) {
            DbUtils.delete(User.class, null);
        }
        Log.i(TAG, "saveUser --> " + user);
        DbUtils.saveObject(user);
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息，可能为空
     */
    public static User getUser() {
        User user = DbUtils.get(User.class, null);
        Log.i(TAG, "getUser --> " + user);
        return user;
    }

    /**
     * 删除用户信息
     */
    public static void deleteUser() {
        Log.i(TAG, "deleteUser");
        DbUtils.delete(User.class, null);
    }
}
