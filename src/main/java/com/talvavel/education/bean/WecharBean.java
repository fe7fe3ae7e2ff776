/*
 * Wraps one nested DataBean of six string fields that are read through getters. No constructor or
 * setter assigns them, so each getter, and getData itself, returns null until the fields are
 * written directly.
 */
package com.talvavel.education.bean;

public class WecharBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String listener;
        private String appid;
        private String scope;
        private String noncestr;
        private String timestamp;
        private String sdk_ticket;

        public String getListener() {
            return listener;
        }

        public String getAppid() {
            return appid;
        }

        public String getScope() {
            return scope;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSdk_ticket() {
            return sdk_ticket;
        }
    }
}
