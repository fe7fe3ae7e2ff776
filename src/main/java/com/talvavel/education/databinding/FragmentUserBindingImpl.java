/*
 * Wires the user fragment layout to its view fields with no data variables. The static id table
 * sends each of the ten id'd views to a slot in an 11-entry array, with slot 0 for the root, and
 * the private constructor passes those slots to the superclass. The dirty-flag cycle only records
 * and clears pending work, because the layout binds no expressions.
 */
package com.talvavel.education.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.R;

public class FragmentUserBindingImpl extends FragmentUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the view's slot in the bindings array. Slot 0 belongs to the root
        // LinearLayout, so ids use slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_info, 1);
        sViewsWithIds.put(R.id.tv_fragment_username, 2);
        sViewsWithIds.put(R.id.vip_expire_time, 3);
        sViewsWithIds.put(R.id.vip_huany, 4);
        sViewsWithIds.put(R.id.vip_huany_g, 5);
        sViewsWithIds.put(R.id.tv_fragment_user_head, 6);
        sViewsWithIds.put(R.id.tv_vipone, 7);
        sViewsWithIds.put(R.id.ll_fragment_login, 8);
        sViewsWithIds.put(R.id.tv_login_tips, 9);
        sViewsWithIds.put(R.id.tv_login_exit, 10);
    }
    @NonNull
    private final android.widget.LinearLayout boundView0;
    /**
     * Starts with every bit set so a binding counts as pending before the constructor's
     * invalidateAll narrows it to bit 0. Reads and writes happen under the lock on this.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 must be the highest slot in sViewsWithIds plus one, or the slot 10 lookup
        // falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot order. For example, slot
        // 8, the ll_fragment_login RelativeLayout, comes first. A local field count of 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (com.talvavel.education.customview.CircleImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.talvavel.education.customview.CircleImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag after mapping. setRootTag then associates this binding with
        // root.
        this.boundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists because the layout declares no variables. requestRebind runs
                // outside the lock.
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
        // No variables are declared, so every id is ignored and the result is always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets under the lock, so an invalidate that follows sets the
            // flag again. There are no bound expressions to apply with the snapshot.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
