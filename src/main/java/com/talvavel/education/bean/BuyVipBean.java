/*
 * A plan entry with id, name, two prices and three texts, exposed only through getters, so values
 * come in by reflection or stay unset.
 */
package com.talvavel.education.bean;

public class BuyVipBean {

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Both prices are kept as strings, so any arithmetic or comparison needs parsing first.
         */
        private String price;
        private String original_price;
        private String synopsis;
        private String label;
        private String describe;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        /**
         * The getter uses camel case while the field keeps its underscore name.
         */
        public String getOriginalPrice() {
            return original_price;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getLabel() {
            return label;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
