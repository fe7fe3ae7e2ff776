package com.talvavel.education.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Focus animations.
 */
public class AnimatorUtils {

    /**
     * Scales the view in both directions from one factor to another, e.g. 1.0 to 1.1 on focus and
     * back when focus leaves.
     */
    public static void ofFloatAnimator(View view, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        set.setDuration(200);
        set.start();
    }
}
