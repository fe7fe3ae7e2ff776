/*
 * Holds the fields of one video entry and exposes them through getters only. DataBean can be built
 * empty, to be filled field by field, or from the four values a caller already has: id, name,
 * look_video and cover. The outer class has no members of its own and only scopes DataBean.
 */
package com.talvavel.education.bean;

import java.io.Serializable;
import java.util.List;

public class TypeVideoBean {

    public static class DataBean implements Serializable {
        private int id;
        /**
         * The string fields start as empty strings, so getters on an unfilled bean return ""
         * rather than null unless null is assigned later. label, brief and the int fields have no
         * initialiser, so they start as null or 0.
         */
        private String name = "";
        private String cover = "";
        private String image = "";
        private String look_video = "";
        private String audio = "";
        private List<String> label;
        private int virtual_play_total;
        private int is_vip;
        private int is_type;
        private String bf_count = "";
        private String like_count = "";
        private String score = "";
        private BriefBean brief;

        public DataBean() {
        }

        /**
         * Leaves every other field at its default. For example, new DataBean(3, "A", v, c) gives
         * getScore() "", getIsVip() 0 and getBrief() null.
         */
        public DataBean(int id, String name, String look_video, String cover) {
            this.id = id;
            this.name = name;
            this.look_video = look_video;
            this.cover = cover;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getImage() {
            return image;
        }

        public String getLook_video() {
            return look_video;
        }

        public String getAudio() {
            return audio;
        }

        public List<String> getLabel() {
            return label;
        }

        public int getVirtual_play_total() {
            return virtual_play_total;
        }

        public int getIsVip() {
            return is_vip;
        }

        public int getIsType() {
            return is_type;
        }

        public String getBfCount() {
            return bf_count;
        }

        public String getLikeCount() {
            return like_count;
        }

        public String getScore() {
            return score;
        }

        public BriefBean getBrief() {
            return brief;
        }

        /**
         * introduction has no default, so getIntroduction returns null until the field is written.
         */
        public static class BriefBean implements Serializable {
            private String introduction;

            public String getIntroduction() {
                return introduction;
            }
        }
    }
}
