/*
 * Holds shared constants: an activity result code, a thumbnail size, broadcast action strings, and
 * one static helper that hashes a password twice.
 */
package cn.minovio.hll.httpnet.config;

import cc.cybevel.lib.util.StringEncrypt;

/**
 * 通用配置
 */

public class CommonValue {
    /**
     * Unlike the constants below, this is not final, so any code can reassign it.
     */
    public static String WECHAT_SUCCESS = "weChatSuccess";
    //裁剪返回码
    public static final int GET_IMAGE_CROP_RESULT = 4;

    //分享缩略图大小
    public static final int SHARE_THUMB_SIZE = 100;

    /**
     * 对传递密码进行加密
     */
    public static String Sha1Md5Password(String password) {
        String result;
        // MD5 runs first with lower-case output, then SHA-1 hashes that output, so the result is
        // SHA-1 of the MD5 string and swapping the passes gives a different value.
        result = StringEncrypt.encodeByAsymmetric(password, "MD5", StringEncrypt.Case.LOWER);
        result = StringEncrypt.encodeByAsymmetric(result, "SHA-1", StringEncrypt.Case.LOWER);
        return result;
    }

    /**
     * 评论添加Action
     */
    public static final String ACTION_COMMENT_ADD = "action.comment.add";
    /**
     * 评论删除Action
     */
    public static final String ACTION_COMMENT_DELETE = "action.comment.delete";
    /**
     * 喜欢Action
     */
    public static final String ACTION_LIKE_ADD = "action.like.add";
    /**
     * 取消喜欢Action
     */
    public static final String ACTION_LIKE_DELETE = "action.like.delete";
    /**
     * 更新我的设置项广播
     */
    public static final String ACTION_UPDATE_MINE_SETTING = "action.edit.setting";
    /**
     * 广播通知投票成功
     */
    public static final String ACTION_VOTED = "ANDROID.CN.MINOVIO.HLL.ACTION.VOTED";
    /**
     * 广播通知拍品报价成功
     */
    public static final String BROADCAST_BID_OFFER_PRICE = "broadcast.bid.offer.price";

}
