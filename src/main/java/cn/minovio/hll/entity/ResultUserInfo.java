/*
 * Response wrapper for user information. Status and tips come from ResultBase, and the User sits
 * one level further down, reached through getRESPONSE_INFO().getUser_data(); callers should check
 * both steps for null.
 */
package cn.minovio.hll.entity;

/**
 * 用户信息接口返回
 */
public class ResultUserInfo extends ResultBase {
    private RESPONSEINFOEntity RESPONSE_INFO;

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        private User user_data;

        public User getUser_data() {
            return user_data;
        }

        public void setUser_data(User user_data) {
            this.user_data = user_data;
        }
    }
}
