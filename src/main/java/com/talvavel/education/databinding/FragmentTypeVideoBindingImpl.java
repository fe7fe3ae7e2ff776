/*
 * Concrete binding for fragment_type_video. A static id table gives nineteen views slots 1 to 19,
 * and mapBindings fills a 20-slot array from the root. The private constructor hands the casted
 * slots to the superclass and keeps slot 0 as the root LinearLayout. setVariable sends variable id
 * 2 to setMainvideo, which stores the value in mMainvideo. executeBindings only reads and clears
 * the dirty flags, so no view content is set from mMainvideo here.
 */
package com.talvavel.education.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;

public class FragmentTypeVideoBindingImpl extends FragmentTypeVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must agree with the constructor's casts; for example R.id.rv_curator gets
        // 1, so bindings[1] becomes the RecyclerView argument for rvCurator, and R.id.rv_teacher's
        // 19 becomes the CustomRecycleView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_curator, 1);
        sViewsWithIds.put(R.id.ll_video_play, 2);
        sViewsWithIds.put(R.id.ll_video_rv, 3);
        sViewsWithIds.put(R.id.video_player, 4);
        sViewsWithIds.put(R.id.video_back, 5);
        sViewsWithIds.put(R.id.tv_main_name, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tv_main_speed, 8);
        sViewsWithIds.put(R.id.tv_video_name, 9);
        sViewsWithIds.put(R.id.ll_img_rv, 10);
        sViewsWithIds.put(R.id.books_curator, 11);
        sViewsWithIds.put(R.id.right_top_img, 12);
        sViewsWithIds.put(R.id.tao_tao_le, 13);
        sViewsWithIds.put(R.id.right_bottom_img, 14);
        sViewsWithIds.put(R.id.rv_teacher_show, 15);
        sViewsWithIds.put(R.id.ll_type_title, 16);
        sViewsWithIds.put(R.id.iv_type_icon, 17);
        sViewsWithIds.put(R.id.tv_main_type, 18);
        sViewsWithIds.put(R.id.rv_teacher, 19);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTypeVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: root slot 0 plus nineteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentTypeVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (com.talvavel.education.customview.RoundImageView) bindings[17]
            , (com.talvavel.education.customview.RoundImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (com.talvavel.education.customview.RoundImageView) bindings[14]
            , (com.talvavel.education.customview.RoundImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.talvavel.education.customview.CustomRecycleView) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.demo.yilv.videodemo.media.IjkVideoView) bindings[4]
            );
        // The root LinearLayout has no entry in the id table and is only reachable through slot 0,
        // so it is kept in a private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, mapped to null in the flag table, and stands for a full rebind;
                // 0x1 stays reserved for mainvideo.
                mDirtyFlags = 0x2L;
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
        // 2 is the variable id for mainvideo; any other id returns false so the caller knows the
        // value was not applied, and a value of the wrong class throws ClassCastException at the
        // cast.
        if (2 == variableId) {
            setMainvideo((TypeVideoBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainvideo(@Nullable TypeVideoBean.DataBean Mainvideo) {
        // Only the reference is stored for getMainvideo to return; no dirty bit is set here, so
        // hasPendingBindings does not change.
        this.mMainvideo = Mainvideo;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, as in invalidateAll, so concurrent
            // updates are not lost between read and reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainvideo
        flag 1 (0x2L): null
    flag mapping end*/
}
