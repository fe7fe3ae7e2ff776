/*
 * Replaces the layout's background by cross-fading from the current picture to the new one over
 * DURATION. It falls back to a plain swap when either side is missing, and a repeated call starts
 * from the running fade's target.
 */
package com.talvavel.education.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background cross-fades from the old picture to the new one.
 */
public class BackgourndAnimationRelativeLayout extends RelativeLayout {
    /**
     * Fade length in milliseconds, the unit TransitionDrawable.startTransition takes.
     */
    private static final int DURATION = 500;

    public BackgourndAnimationRelativeLayout(Context context) {
        super(context);
    }

    public BackgourndAnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        Drawable old = getBackground();
        // Layer 1 is the picture the previous fade was heading to. A quick second change therefore
        // fades from that picture instead of nesting one TransitionDrawable inside another.
        if (old instanceof TransitionDrawable) {
            old = ((TransitionDrawable) old).getDrawable(1);
        }
        // On the first call, or when clearing the background, there is nothing to fade between, so
        // the drawable is set directly.
        if (background == null || old == null) {
            super.setBackgroundDrawable(background);
            return;
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{old, background});
        // Cross-fading also fades layer 0 out, so the old picture does not show through
        // transparent parts of the new one.
        transition.setCrossFadeEnabled(true);
        super.setBackgroundDrawable(transition);
        transition.startTransition(DURATION);
    }
}
