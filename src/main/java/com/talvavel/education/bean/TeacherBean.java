/*
 * A named group with an icon whose children are CuratorBean.DataBean entries, read through getters
 * only.
 */
package com.talvavel.education.bean;

import java.util.List;

public class TeacherBean {

    public static class DataBean {
        private String name;
        private String icon;
        private List<CuratorBean.DataBean> child;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Null when no children were set.
         */
        public List<CuratorBean.DataBean> getChild() {
            return child;
        }
    }
}
