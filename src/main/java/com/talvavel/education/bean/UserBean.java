/*
 * Models a response made of an integer code and a nested DataBean of user fields. No setter or
 * value-taking constructor exists, so every field keeps its Java default, 0 or null, until
 * something writes it directly.
 */
package com.talvavel.education.bean;

public class UserBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Returns null while data is unset, so a chained call such as getData().getName() needs a null
     * check first.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String unionid;
        private int vip_r;
        private int is_vip;
        private String vipcard_expire_time;
        private String user_token;
        private String headimgurl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUnionid() {
            return unionid;
        }

        public int getVipR() {
            return vip_r;
        }

        public int getIsVip() {
            return is_vip;
        }

        public String getVipcardExpireTime() {
            return vipcard_expire_time;
        }

        public String getUser_token() {
            return user_token;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
