/*
 * A read-only audio entry: name, cover and audio strings with getters only, so each stays null
 * unless set by reflection.
 */
package com.talvavel.education.bean;

public class AudioBean {

    public static class DataBean {
        private String name;
        private String cover;
        private String audio;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getAudio() {
            return audio;
        }
    }
}
