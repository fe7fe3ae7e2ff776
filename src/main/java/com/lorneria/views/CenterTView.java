/*
 * TextView that draws its own text in onDraw at a horizontal alignment chosen by deviationX,
 * vertically centred plus a deviationY offset. init must run after the text is set: it styles the
 * paint, captures and measures the text, and stores the view width, falling back to the display
 * width before layout. Until init runs, paint is null and onDraw draws nothing.
 */
package com.lorneria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class CenterTView extends AppCompatTextView {
    public static final String TAG = CenterTView.class.getSimpleName();
    private float textLength = 0f; // 文本长度
    private float viewWidth = 0f;
    private Paint paint = null;
    private String text = ""; // 显示的内容
    private int deviationX;// 文字偏移X 0默认左对齐 1 居中 2右对齐
    private int deviationY;// 文字偏移Y

    public CenterTView(Context context) {
        super(context);
    }

    public CenterTView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CenterTView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void init(WindowManager windowManager, int color, int alph, Typeface typeface, int deviationX,
                     int deviationY) {
        paint = getPaint();
        paint.setColor(color);
        paint.setAlpha(alph);
        paint.setTypeface(typeface);
        // Text is captured once, so later setText calls are not drawn until init runs again.
        text = getText().toString(); // 得到TextView的内容
        textLength = paint.measureText(text);
        viewWidth = this.getWidth();
        this.deviationX = deviationX;
        this.deviationY = deviationY;
        if (viewWidth == 0) {
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                viewWidth = display.getWidth();
            }
        }
        invalidate(); // 重绘
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Other state types pass up unchanged; a TextView.SavedState is unwrapped and only its
        // superclass state restored, so saved text and selection are not reapplied.
        if (!(state instanceof TextView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        TextView.SavedState ss = (TextView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public void onDraw(Canvas canvas) {
        float x = 0;
        if (deviationX == 0) {
            x = 0;
        } else if (deviationX == 1) {
            // Centre: a canvas 400 wide and text 100 wide give x = 150; any deviationX other than
            // 0, 1 or 2 leaves x at 0.
            x = (canvas.getWidth() - textLength) / 2;
        } else if (deviationX == 2) {
            x = canvas.getWidth() - textLength;
        }
        // Baseline at half of height plus text size: height 60 and size 20 give y = 40 before
        // adding deviationY.
        float y = (canvas.getHeight() + getTextSize()) / 2 + deviationY;
        if (paint == null) {
            return;
        }
        canvas.drawText(text, x, y, paint);
        // Requests another frame after every draw, so the view keeps redrawing continuously.
        invalidate();

    }
}
