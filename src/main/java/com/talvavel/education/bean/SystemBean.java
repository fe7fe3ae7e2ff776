/*
 * Holds a system response: an int code, a status string and one nested DataBean of image URLs,
 * logos and background colour strings. Accessor names are camel case while the fields use
 * underscores, so field-based and accessor-based mapping use different keys.
 */
package com.talvavel.education.bean;

public class SystemBean {

    /**
     * Here code is an int, unlike the String code in CuratorBean; it stays 0 when absent.
     */
    private int code;
    private DataBean data;
    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This nested type shares its simple name with CuratorBean.DataBean but is unrelated, so code
     * using both must qualify it by its outer class.
     */
    public static class DataBean {

        private String introduce_image;
        private String logo_1;
        private String logo_2;
        private String news_image;
        private String company_image;
        private String background_color;
        private String background_image;

        public String getIntroduceImage() {
            return introduce_image;
        }

        public void setIntroduceImage(String introduceImage) {
            this.introduce_image = introduceImage;
        }

        public String getCompanyImage() {
            return company_image;
        }

        public void setCompanyImage(String companyImage) {
            this.company_image = companyImage;
        }

        /**
         * Logo1 and Logo2 map to the logo_1 and logo_2 fields.
         */
        public String getLogo1() {
            return logo_1;
        }

        public void setLogo1(String logo1) {
            this.logo_1 = logo1;
        }

        public String getNewsImage() {
            return news_image;
        }

        public void setNewsImage(String newsImage) {
            this.news_image = newsImage;
        }

        public String getLogo2() {
            return logo_2;
        }

        public void setLogo2(String logo2) {
            this.logo_2 = logo2;
        }

        public String getBackgroundImage() {
            return background_image;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.background_image = backgroundImage;
        }

        public String getBackgroundColor() {
            return background_color;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.background_color = backgroundColor;
        }
    }
}
