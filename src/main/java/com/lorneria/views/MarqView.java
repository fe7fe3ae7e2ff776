/*
 * TextView that draws its text itself and scrolls it horizontally by speed pixels per frame while
 * isStarting is true. init captures and measures the text and precomputes the x range; startScroll
 * and stopScroll toggle the flag and request a redraw. While scrolling, onDraw advances step and
 * invalidates itself, so each frame schedules the next.
 */
package com.lorneria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqView extends AppCompatTextView {
    public static final String TAG = MarqView.class.getSimpleName();
    private float textLength = 0f; // 文本长度
    private float viewWidth = 0f;
    private float step = 0f; // 文本的横坐标
    private float y = 0f; // 文本的纵坐标
    private float temp_view_plus_text_length = 0.0f; // 用于计算的临时变量
    private float temp_view_plus_two_text_length = 0.0f; // 用于计算的临时变量
    public boolean isStarting = false; // 是否开始滚动
    private Paint paint = null; // 画笔
    private String text = ""; // 显示的内容
    public int speed = 1; // 滚动速度
    private int deviationY;// 文字偏移Y

    public MarqView(Context context) {
        super(context);
        initView();
    }

    public MarqView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public MarqView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    private void initView() {
        // Grabbed in every constructor so init can style the paint without a null check.
        paint = getPaint();
    }

    /**
     * Must run after the text is set; before it, text is empty and onDraw draws nothing visible at
     * x = 0.
     */
    public void init(WindowManager windowManager, int color, int alph, int speed, int deviationY) {
        this.speed = speed;
        this.deviationY = deviationY;
        paint.setColor(color);
        paint.setAlpha(alph);
        text = getText().toString(); // 得到TextView的内容
        this.textLength = paint.measureText(text);
        this.viewWidth = this.getWidth();
        if (viewWidth == 0) {
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                viewWidth = display.getWidth();
            }
        }
        // The text is drawn at x = viewWidth + textLength - step, so starting step at textLength
        // puts its left edge on the right border.
        step = textLength;
        temp_view_plus_text_length = viewWidth + textLength;
        temp_view_plus_two_text_length = viewWidth + textLength * 2;
        y = getTextSize() + paint.descent();
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        float y = (canvas.getHeight() + getTextSize()) / 2 + deviationY;
        // Drawn on every frame, so a stopped marquee stays frozen at its current position.
        canvas.drawText(text, temp_view_plus_text_length - step, y, paint);
        if (!isStarting) {
            return;
        }
        // A speed of 0 keeps the text still while it still redraws every frame.
        step += speed;
        // Wrap point: with view 300 and text 100, step runs 100 to 500 and x from 300 down to
        // -100, fully off the left, then resets.
        if (step > temp_view_plus_two_text_length)
            step = textLength;
        invalidate();
    }

}
