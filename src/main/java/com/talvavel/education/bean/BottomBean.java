/*
 * A named entry with an icon and a list of TypeVideoBean.DataBean children, read through getters
 * only.
 */
package com.talvavel.education.bean;

import java.util.List;

public class BottomBean {

    public static class DataBean {
        private String name;
        /**
         * icon starts as an empty string, so getIcon gives "" rather than null when nothing sets
         * it.
         */
        private String icon = "";
        private List<TypeVideoBean.DataBean> child;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public List<TypeVideoBean.DataBean> getChild() {
            return child;
        }
    }
}
