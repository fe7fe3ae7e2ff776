/*
 * Makes focus-driven scrolling animate: the jump the base class computes to bring a focused child
 * on screen is handed to smoothScrollBy instead.
 */
package com.talvavel.education.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class FocusScrollView extends ScrollView {

    public FocusScrollView(Context context) {
        super(context);
    }

    public FocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {//实现自己的策略
        int scroll = super.computeScrollDeltaToGetChildRectOnScreen(rect);//获取滚动的距离
        Log.d("ScrollView", "debug >> computeScrollDeltaToGetChildRectOnScreen >> scroll:" + scroll);
        this.smoothScrollBy(0, scroll);//使用平滑滚动
        // Reporting zero keeps the caller from also jumping by the same delta at once, on top of
        // the animated scroll.
        return 0;
    }
}
