/*
 * Holds a status and a nested content record of from, to, vendor, out and an error number; show
 * logs out under the RxJava tag.
 */
package com.talvavel.education.utils;

import android.util.Log;

public class Translation {
    private int status;

    private content content;

    private static class content {
        private String from;
        private String to;
        private String vendor;
        private String out;
        private int    errNo;
    }

    //定义 输出返回数据 的方法

    public void show() {
        Log.d("RxJava", content.out);
    }
}
