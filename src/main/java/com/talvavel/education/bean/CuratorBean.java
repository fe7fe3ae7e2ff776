/*
 * Holds a response made of a status string, a code string and a list of DataBean entries. Each
 * entry carries display strings such as names, images and gradient colours, plus int flags. The
 * private field names use underscores while the accessors use other names. As a result, a mapper
 * that reads fields and one that reads getters and setters see different keys.
 */
package com.talvavel.education.bean;

import java.io.Serializable;
import java.util.List;

public class CuratorBean {

    private String status;
    private String code;
    /**
     * The list is stored in a field named "left" but is reached only through getData and setData.
     * A mapper that works on fields will look for the key "left", not "data".
     */
    private List<DataBean> left;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list reference itself, which is null until setData or a mapper fills it.
     */
    public List<DataBean> getData() {
        return left;
    }

    public void setData(List<DataBean> data) {
        this.left = data;
    }

    /**
     * Only the entries implement Serializable; the outer class does not. An entry can therefore be
     * serialized on its own, but the whole response cannot.
     */
    public static class DataBean implements Serializable {
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * The int fields id, is_audio, is_type and type stay 0 when a response leaves them out, so
         * 0 cannot be told apart from a missing value.
         */
        private int id;
        private String name;
        private String background;
        private String image;
        private String name_en;
        private String introduction;
        private String gradient_left;
        private String gradient_right;
        private String icon_gradient_left;
        private String icon_gradient_right;
        private String icon_inside_picture;
        private int is_audio;
        private int is_type;
        private int type;

        public int getIsAudio() {
            return is_audio;
        }

        public void setIsAudio(int is_audio) {
            this.is_audio = is_audio;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsType() {
            return is_type;
        }

        public void setIsType(int is_type) {
            this.is_type = is_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBackGround() {
            return background;
        }

        public void setBackGround(String backGround) {
            this.background = backGround;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNameEn(String nameEn) {
            this.name_en = nameEn;
        }

        public String getNameEn() {
            return name_en;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        /**
         * IGL and IGR read and write gradient_left and gradient_right. IocnL and IocnR map to the
         * separate icon_gradient_left and icon_gradient_right fields.
         */
        public void setIGL(String IGL) {
            this.gradient_left = IGL;
        }

        public String getIGL() {
            return gradient_left;
        }

        public void setIGR(String IGR) {
            this.gradient_right = IGR;
        }

        public String getIGR() {
            return gradient_right;
        }

        public void setIocnL(String iocnL) {
            this.icon_gradient_left = iocnL;
        }

        public String getIocnL() {
            return icon_gradient_left;
        }

        public void setIocnR(String iocnR) {
            this.icon_gradient_right = iocnR;
        }

        public String getIocnR() {
            return icon_gradient_right;
        }

        /**
         * getIcon and setIcon map to icon_inside_picture.
         */
        public void setIcon(String icon) {
            this.icon_inside_picture = icon;
        }

        public String getIcon() {
            return icon_inside_picture;
        }
    }
}
