/*
 * Carries an account list response: the ResultBase fields plus a RESPONSE_INFO holding a list of
 * Account records. The list starts as an empty ArrayList and its setter ignores null, so
 * getAccount_list never returns null. RESPONSE_INFO itself stays null until set.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号列表实体类
 */
public class ResultAccountList extends ResultBase {
    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(ResultAccountList.RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public ResultAccountList.RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        /**
         * Starts non-null, so a caller can iterate without a null check even if no list was ever
         * set.
         */
        private List<ResultAccountList.RESPONSEINFOEntity.Account> account_list = new ArrayList<>();

        /**
         * A null argument leaves the current list in place; for example, setAccount_list(null)
         * after setting three accounts still returns those three.
         */
        public void setAccount_list(List<ResultAccountList.RESPONSEINFOEntity.Account> account_list) {
            if (account_list != null) {
                this.account_list = account_list;
            }
        }

        public List<ResultAccountList.RESPONSEINFOEntity.Account> getAccount_list() {
            return account_list;
        }

        /**
         * Each Account holds id strings, an int account_type that reads 0 if never set, and two
         * name strings; its accessors store and return values unchanged.
         */
        public static class Account {
            private String account_id;

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setAccount_type(int account_type) {
                this.account_type = account_type;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAccount_id() {
                return account_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getAccount_type() {
                return account_type;
            }

            public String getRealname() {
                return realname;
            }

            public String getUsername() {
                return username;
            }

            private String user_id;
            private int account_type;
            private String realname;
            private String username;
        }
    }
}
