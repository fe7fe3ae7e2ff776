/*
 * Binds fragment_type_video_r24 and writes the main video's name into two text views. mapBindings
 * fills 20 slots. Slots 1 and 2, which have no entry in the id table, become tvMainName and
 * tvVideoName, and slot 0 is the root. setMainvideo stores the bean, sets dirty bit 0x1, notifies
 * property 2 and requests a rebind. executeBindings then derives the texts from the bean's name.
 * invalidateAll sets 0x2, so the first pass writes both texts even before any bean is set.
 */
package com.talvavel.education.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;

public class FragmentTypeVideoR24BindingImpl extends FragmentTypeVideoR24Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 3 because slots 1 and 2 are taken by tvMainName and tvVideoName,
        // which the constructor reads from bindings[1] and bindings[2].
        sViewsWithIds.put(R.id.rv_curator, 3);
        sViewsWithIds.put(R.id.ll_video_play, 4);
        sViewsWithIds.put(R.id.video_player, 5);
        sViewsWithIds.put(R.id.video_back, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tv_main_speed, 8);
        sViewsWithIds.put(R.id.books_curator, 9);
        sViewsWithIds.put(R.id.fm3, 10);
        sViewsWithIds.put(R.id.fm2, 11);
        sViewsWithIds.put(R.id.fm1, 12);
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

    public FragmentTypeVideoR24BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: root slot 0, two text slots and seventeen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentTypeVideoR24BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.talvavel.education.customview.RoundImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.talvavel.education.customview.FocusKeepRecyclerView) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.demo.yilv.videodemo.media.IjkVideoView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The two text views that executeBindings writes have their tags cleared along with the
        // root's.
        this.tvMainName.setTag(null);
        this.tvVideoName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag; since 0x2 & 0x3 is nonzero, the next
                // executeBindings sets both texts even when mainvideo is null.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so nothing is handled and
        // false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the mainvideo variable id; other ids return false, and a value of the wrong class
        // throws ClassCastException at the cast.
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
        // The field is stored before the flag is set, so the pass that the rebind request triggers
        // reads the new bean.
        this.mMainvideo = Mainvideo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property id 2 are told of the change before the rebind request.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start out null, so views receive null text when their branch is skipped.
        String javaLangStringTvMainName = null;
        boolean mainvideoNameJavaLangObjectNull = false;
        java.lang.String mainvideoName = null;
        java.lang.String javaLangStringTvVideoName = null;
        // mMainvideo is read once so that every expression in this pass uses the same bean, even
        // if setMainvideo runs concurrently.
        TypeVideoBean.DataBean mainvideo = mMainvideo;

        // 0x3 covers both a changed mainvideo (0x1) and a full rebind (0x2); a null bean yields a
        // null name here.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read mainvideo.name
                    mainvideoName = ((mainvideo) != null) ? mainvideo.getName() : null;
                    // read (mainvideo.name) == (null)
                    mainvideoNameJavaLangObjectNull = (mainvideoName) == (null);
            // The local bits 0x8 (name is null) and 0x4 (name present) select which string to
            // build below; they live only in the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(mainvideoNameJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // This runs only for a non-null name, which keeps Java string concatenation from appending
        // the text "null" to the prefix.
        if ((dirtyFlags & 0x4L) != 0) {

                // read @string/current_video_name + mainvideo.name
                javaLangStringTvVideoName = tvMainName.getResources().getString(R.string.current_video_name) + mainvideoName;
        }
        // The text is the current_video_name resource alone for a null name, or that resource
        // followed by the name; for example, with name "Lesson 3" it is the prefix followed by
        // "Lesson 3".
        if ((dirtyFlags & 0x3L) != 0) {

                // read (mainvideo.name) == (null) ? @string/current_video_name : @string/current_video_name + mainvideo.name
                javaLangStringTvMainName = (mainvideoNameJavaLangObjectNull) ? tvMainName.getResources().getString(R.string.current_video_name) : javaLangStringTvVideoName;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example trace: setMainvideo with name "A" sets 0x1, the pass takes the 0x4 branch,
            // tvMainName shows the prefix plus "A" and tvVideoName shows "A".
            TextViewBindingAdapter.setText(this.tvMainName, javaLangStringTvMainName);
            // tvVideoName gets the raw name, which is null when either the bean or its name is
            // null.
            TextViewBindingAdapter.setText(this.tvVideoName, mainvideoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainvideo
        flag 1 (0x2L): null
    flag mapping end*/
}
