/*
 * Draws its image clipped to a rounded rectangle, where each corner can have its own radius. Radii
 * come from the Round_Image_View XML attributes. A corner left at 0 takes the general radius
 * attribute. onLayout caches the size, and onDraw builds a clip path from the size and radii
 * before the image is drawn.
 */
package com.talvavel.education.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.talvavel.education.R;

public class RoundAngleImageView extends AppCompatImageView {

    float width, height;
    Paint paint;

    private int defaultRadius = 0;// 默认值
    private int radius = 0;    // 圆角半径
    private int leftTopRadius = 0;
    private int rightTopRadius = 0;
    private int rightBottomRadius = 0;
    private int leftBottomRadius = 0;

    public RoundAngleImageView(Context context) {
        this(context, null);
        init(context,null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context,attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        // Below API 18, canvas.clipPath does not work with hardware acceleration, so the view
        // draws in a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Round_Image_View);
        radius = ta.getDimensionPixelOffset(R.styleable.Round_Image_View_radius, defaultRadius);
        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.Round_Image_View_left_bottom_radius, defaultRadius);

        // A corner still equal to 0 takes the general radius, whether it was unset or set to 0
        // explicitly. For example, radius 16 and left_top 8 give 8 at the top left and 16 at the
        // other three corners.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached as floats for building the path in onDraw.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for drawing on this canvas, which smooths
        // the edges at the corners.
        canvas.setDrawFilter(
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        int maxLeft = Math.max(leftTopRadius, leftBottomRadius);
        int maxRight = Math.max(rightTopRadius, rightBottomRadius);
        int minWidth = maxLeft + maxRight;
        int maxTop = Math.max(leftTopRadius, rightTopRadius);
        int maxBottom = Math.max(leftBottomRadius, rightBottomRadius);
        int minHeight = maxTop + maxBottom;
        // Clipping happens only when the larger left and right radii fit across the width and the
        // larger top and bottom radii fit down the height. With all radii 20, that means at least
        // 40 wide and more than 40 tall; otherwise the image is drawn square.
        if (width >= minWidth && height > minHeight) {
            Path path = new Path();

            // 左上角圆角
            path.moveTo(leftTopRadius, 0);
            // 右上角圆角
            path.lineTo(width - rightTopRadius, 0);
            // Each corner is a quadratic curve whose control point is the corner itself, which
            // approximates a quarter circle.
            path.quadTo(width, 0, width, rightTopRadius);

            // 右下角圆角
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);

            //左下角圆角
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);

            // 左上角圆角
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);

            // The clip is set before super.onDraw, so the image is painted only inside the rounded
            // outline.
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
