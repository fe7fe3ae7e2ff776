/*
 * Connects the player layout's views to typed fields and keeps tvName showing the videodata bean's
 * name. The constructor scans the view tree once into a slot array, passes the slots to the
 * superclass and schedules a full bind. setVideodata, reached directly or through setVariable,
 * raises flag 0x1 and requests a rebind. executeBindings later copies and clears the flags under
 * the object lock and writes the name into tvName.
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
 * Binds the full-screen IJK player. tvName (tag binding_1) shows videodata's name; the other
 * views are found by id.
 */
public class ActivityIjkPlayerBindingImpl extends ActivityIjkPlayerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and tvName,
        // are not found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playview, 2);
        sViewsWithIds.put(R.id.video_white, 3);
        sViewsWithIds.put(R.id.pb_loading, 4);
        sViewsWithIds.put(R.id.tv_player_speed, 5);
        sViewsWithIds.put(R.id.ll_play_bottom, 6);
        sViewsWithIds.put(R.id.iv_play, 7);
        sViewsWithIds.put(R.id.sb_play_progress, 8);
        sViewsWithIds.put(R.id.tv_play_time, 9);
    }
    /**
     * The root RelativeLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityIjkPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length, covering slots 0 to 9, one more than the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityIjkPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, which is alphabetical by field,
        // not in index order. For example, ivPlay comes from slot 7 and playview from slot 2, so a
        // change to sViewsWithIds means matching changes to these casts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.demo.yilv.videodemo.media.IjkVideoView) bindings[2]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that the scan used to locate the root and tvName.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Requests the first bind, so tvName is written even if videodata is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, the full-rebind bit, rather than OR-ing it in.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, or from any setter call, until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id stores nothing and returns false, which tells the caller the id is not a
        // variable of this layout.
        if (BR.videodata == variableId) {
            setVideodata((TypeVideoBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideodata(@Nullable TypeVideoBean.DataBean Videodata) {
        // The bean is stored before the flag is raised, so a pass that sees the flag reads the new
        // bean.
        this.mVideodata = Videodata;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for BR.videodata, then schedules executeBindings.
        notifyPropertyChanged(BR.videodata);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout tracks no observable fields, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the same lock the setters use, so a flag raised
            // during this pass is left for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videodataName = null;
        TypeVideoBean.DataBean videodata = mVideodata;

        // The mask 0x3 covers both bits, so a new videodata or a full invalidation rebinds. After
        // construction with no bean, for example, the flags are 0x2 and tvName is given a null
        // name.
        if ((dirtyFlags & 0x3L) != 0) {

                if (videodata != null) {
                    // read videodata.name
                    videodataName = videodata.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvName, videodataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videodata
        flag 1 (0x2L): null
    flag mapping end*/
}
