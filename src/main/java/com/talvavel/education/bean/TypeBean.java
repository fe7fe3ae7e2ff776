/*
 * A category entry with id, name, uid and url, built empty or from three values.
 */
package com.talvavel.education.bean;

public class TypeBean {

    public static class DataBean {
        private int id;
        private String name;
        private int uid;
        private String url;

        /**
         * Leaves every field at its default, 0 or null.
         */
        public DataBean() {
        }

        /**
         * uid is not set here and stays 0.
         */
        public DataBean(int id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getUid() {
            return uid;
        }
    }
}
