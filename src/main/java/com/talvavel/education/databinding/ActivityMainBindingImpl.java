/*
 * Binds the home layout's views by id. The layout has no variables, so the binding only tracks a
 * single dirty flag. The constructor scans the view tree into nine slots, passes them to the
 * superclass and calls invalidateAll. Each later executeBindings simply clears that flag.
 */
package com.talvavel.education.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvavel.education.R;

/**
 * Binds the home screen by id only. The layout declares no variables.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Assigns slots 1 to 8 by id; slot 0 is the root FocusScrollView, which needs no id.
        sViewsWithIds.put(R.id.rv_type, 1);
        sViewsWithIds.put(R.id.ll_main_fragment, 2);
        sViewsWithIds.put(R.id.ll_type_title, 3);
        sViewsWithIds.put(R.id.iv_type_icon, 4);
        sViewsWithIds.put(R.id.tv_main_type, 5);
        sViewsWithIds.put(R.id.rv_video, 6);
        sViewsWithIds.put(R.id.rv_book, 7);
        sViewsWithIds.put(R.id.rv_bottom_book, 8);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's alphabetical parameter order. For example, ivTypeIcon
        // comes from slot 4 and svMain from slot 0, so any change to sViewsWithIds must be matched
        // here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.talvavel.education.customview.FocusKeepRecyclerView) bindings[1]
            , (com.talvavel.education.customview.FocusKeepRecyclerView) bindings[6]
            , (com.talvavel.education.ui.activity.FocusScrollView) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag that the scan used to find the root.
        this.svMain.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set, so hasPendingBindings stays true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1, the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags under the lock; no views are written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
