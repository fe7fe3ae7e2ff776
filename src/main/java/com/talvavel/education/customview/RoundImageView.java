package com.talvavel.education.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image with rounded corners, set in layouts by the Round_Image_View attributes.
 */
public class RoundImageView extends RoundAngleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
