/*
 * Connects the VideoView player layout to typed fields and keeps tvName showing currentvideo's
 * name. The constructor maps the view tree into ten slots, hands them to the superclass and
 * requests a full bind. setCurrentvideo, or setVariable with BR.currentvideo, raises flag 0x1 and
 * asks for a rebind. executeBindings takes and clears the flags under the object lock, then copies
 * the name into tvName when either flag bit is set.
 */
package com.talvavel.education.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvavel.education.BR;
import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;

/**
 * Binds the VideoView player. tvName (tag binding_1) shows currentvideo's name; the other views
 * are found by id.
 */
public class ActivityPlayBindingImpl extends ActivityPlayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 9 are found by id; slot 0 (the root) and slot 1 (tvName) are located
        // differently.
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.video_white, 3);
        sViewsWithIds.put(R.id.pb_loading, 4);
        sViewsWithIds.put(R.id.tv_player_speed, 5);
        sViewsWithIds.put(R.id.ll_play_bottom, 6);
        sViewsWithIds.put(R.id.iv_play, 7);
        sViewsWithIds.put(R.id.sb_play_progress, 8);
        sViewsWithIds.put(R.id.tv_play_time, 9);
    }
    /**
     * The root RelativeLayout from slot 0, kept only to clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass's alphabetical parameters, not the slot numbers. For
        // example, ivPlay is slot 7 and videoView is slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.VideoView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the tags that the scan used to find the root and tvName.
        this.tvName.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so tvName is written even before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, the full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, or from any setter call, until a pass clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is not stored and yields false, telling the caller this layout has no such
        // variable.
        if (BR.currentvideo == variableId) {
            setCurrentvideo((TypeVideoBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentvideo(@Nullable TypeVideoBean.DataBean Currentvideo) {
        // The new bean is stored before its flag is raised, so the next pass reads it.
        this.mCurrentvideo = Currentvideo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs callbacks listening on BR.currentvideo, then schedules executeBindings.
        notifyPropertyChanged(BR.currentvideo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the setters' lock; a flag raised after this point
            // survives for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String currentvideoName = null;
        TypeVideoBean.DataBean currentvideo = mCurrentvideo;

        // The mask 0x3 accepts either bit. For example, after construction the flags are 0x2 and
        // the bean is null, so tvName receives a null name; after setCurrentvideo the flags
        // include 0x1 and the bean's name is used.
        if ((dirtyFlags & 0x3L) != 0) {

                if (currentvideo != null) {
                    // read currentvideo.name
                    currentvideoName = currentvideo.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvName, currentvideoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentvideo
        flag 1 (0x2L): null
    flag mapping end*/
}
