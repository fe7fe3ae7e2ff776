package com.talvavel.education.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The list used in layouts for rows that centre their focused item (smoothToCenter); it keeps
 * focus the way FocusKeepRecyclerView does.
 */
public class CustomRecycleView extends FocusKeepRecyclerView {

    public CustomRecycleView(@NonNull Context context) {
        super(context);
    }

    public CustomRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
