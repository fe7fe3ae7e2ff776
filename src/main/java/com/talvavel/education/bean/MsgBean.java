/*
 * A message entry with id, title, detail, time, resource and image, read through getters only.
 */
package com.talvavel.education.bean;

public class MsgBean {

    public static class DataBean {
        private int id;
        private String title;
        private String detail;
        /**
         * time is a plain string; no parsing or formatting happens here.
         */
        private String time;
        /**
         * Only resource defaults to an empty string; the other strings stay null when unset.
         */
        private String resource = "";
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getTime() {
            return time;
        }

        public String getResource() {
            return resource;
        }

        public String getImage() {
            return image;
        }
    }
}
