/*
 * Concrete binding for activity_detail that copies fields of a TypeVideoBean.DataBean into seven
 * text views. Construction has mapBindings fill a 37-slot array: slot 0 is the root ScrollView,
 * slots 1 to 8 are located by binding tags that the constructor then clears, and slots 9 to 36
 * come from the id table. The private constructor casts these slots into fields. setBookdata or
 * invalidateAll set a dirty bit and request a rebind. executeBindings later swaps the flags to
 * zero under the lock and writes the text views when bit 0x1 or 0x2 is set.
 */
package com.talvavel.education.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.R;

public class ActivityDetailBindingImpl extends ActivityDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids start at slot 9 because slots 0 to 8 are taken by the root and the tag-located views.
    sViewsWithIds.put(R.id.top_de, 9);
    sViewsWithIds.put(R.id.cv_video, 10);
    sViewsWithIds.put(R.id.de_video_rv, 11);
    sViewsWithIds.put(R.id.video_player, 12);
    sViewsWithIds.put(R.id.video_back, 13);
    sViewsWithIds.put(R.id.progressBar, 14);
    sViewsWithIds.put(R.id.tv_main_speed, 15);
    sViewsWithIds.put(R.id.de_img_rv, 16);
    sViewsWithIds.put(R.id.rv_dbook, 17);
    sViewsWithIds.put(R.id.tv_classification, 18);
    sViewsWithIds.put(R.id.ll_buy_vip, 19);
    sViewsWithIds.put(R.id.tv_buy_vip_xy, 20);
    sViewsWithIds.put(R.id.tv_buy_vip_title, 21);
    sViewsWithIds.put(R.id.tv_look_book, 22);
    sViewsWithIds.put(R.id.tv_learn_book, 23);
    sViewsWithIds.put(R.id.rv_img_other, 24);
    sViewsWithIds.put(R.id.rv_img_other_x, 25);
    sViewsWithIds.put(R.id.rv_teacher_detail, 26);
    sViewsWithIds.put(R.id.tv_b_icon, 27);
    sViewsWithIds.put(R.id.tv_b_name, 28);
    sViewsWithIds.put(R.id.rv_teacher_b, 29);
    sViewsWithIds.put(R.id.rv_video, 30);
    sViewsWithIds.put(R.id.rv_picture_sort, 31);
    sViewsWithIds.put(R.id.tv_g_icon, 32);
    sViewsWithIds.put(R.id.tv_g_name, 33);
    sViewsWithIds.put(R.id.rv_books_v, 34);
    sViewsWithIds.put(R.id.rv_sort_title, 35);
    sViewsWithIds.put(R.id.rv_books_picture, 36);
  }
  // views
  @NonNull
  private final LinearLayout mboundView1;
  /**
   * mboundView6 and mboundView7 have no id, so they are held only here; they receive the bfCount
   * and likeCount text.
   */
  @NonNull
  private final TextView mboundView6;
  @NonNull
  private final TextView mboundView7;

  public ActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 37 is one more than the highest slot, 36, so the array covers the root and every mapped
    // view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }
  private ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[10]
        , (com.talvavel.education.customview.RoundImageView) bindings[16]
        , (androidx.cardview.widget.CardView) bindings[11]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[36]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[24]
        , (com.talvavel.education.customview.RoundImageView) bindings[25]
        , (android.widget.LinearLayout) bindings[31]
        , (com.talvavel.education.customview.FocusKeepRecyclerView) bindings[35]
        , (com.talvavel.education.customview.CustomRecycleView) bindings[29]
        , (android.widget.LinearLayout) bindings[26]
        , (androidx.recyclerview.widget.RecyclerView) bindings[30]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.RelativeLayout) bindings[9]
        , (com.talvavel.education.customview.RoundImageView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (com.talvavel.education.customview.RoundImageView) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[13]
        , (com.demo.yilv.videodemo.media.IjkVideoView) bindings[12]
        );
    // Clears the binding tags on the tag-located views, then setRootTag ties the root to this
    // binding so DataBindingUtil.getBinding can find it.
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.svDetail.setTag(null);
    this.tvBookDetail.setTag(null);
    this.tvMainName.setTag(null);
    this.tvScore.setTag(null);
    this.tvVideoName.setTag(null);
    this.tvVideoTitle.setTag(null);
    setRootTag(root);
    // Runs last, once every field is assigned, so the first pass sees all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidate bit; 0x1 belongs to bookdata, and executeBindings treats
        // either one as a reason to redraw through the 0x3 mask.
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
    // Id 1 is bookdata, the same id setBookdata passes to notifyPropertyChanged; any other id
    // returns false, so the caller knows nothing was set.
    if (1 == variableId) {
      setBookdata((com.talvavel.education.bean.TypeVideoBean.DataBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * The field is stored before the flag, so a pass that sees 0x1 also reads the new value; the
   * pass itself runs later through requestRebind.
   */
  public void setBookdata(@Nullable com.talvavel.education.bean.TypeVideoBean.DataBean Bookdata) {
    this.mBookdata = Bookdata;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells registered property listeners that bookdata changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags inside the lock means a setBookdata call during this pass
      // sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.talvavel.education.bean.TypeVideoBean.DataBean bookdata = mBookdata;
    java.lang.String stringFormatInttvMainNameAndBookdataName = null;
    java.lang.String bookdataBriefIntroduction = null;
    java.lang.String bookdataLikeCount = null;
    java.lang.String bookdataBfCount = null;
    java.lang.String bookdataName = null;
    java.lang.String bookdataScore = null;

    // Values are read only when bookdata changed or everything was invalidated. Otherwise they
    // stay null, but the write block below uses the same mask, so those nulls are never written.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null bookdata, or a null brief, leaves the matching strings null, so those text views
        // end up empty.
        if (bookdata != null) {
          // read bookdata.bfCount
          bookdataBfCount = bookdata.getBfCount();
          // read bookdata.likeCount
          bookdataLikeCount = bookdata.getLikeCount();
          // read bookdata.name
          bookdataName = bookdata.getName();
          // read bookdata.brief
          com.talvavel.education.bean.TypeVideoBean.DataBean.BriefBean bookdataBrief = bookdata.getBrief();
          // read bookdata.score
          bookdataScore = bookdata.getScore();


          if (bookdataBrief != null) {
            // read bookdata.brief.introduction
            bookdataBriefIntroduction = bookdataBrief.getIntroduction();
          }
        }

        // Sets 0x8 when the name is missing and 0x4 when it is present, on the local copy only;
        // the string chosen below depends on the same test.
        boolean bookdataNameNull = (bookdataName) == (null);
        if ((dirtyFlags & 0x3L) != 0) {
          if (bookdataNameNull) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
        }


        // label followed by the video name, only when a name is present
        stringFormatInttvMainNameAndBookdataName = ((bookdataNameNull) ? (null) : (tvMainName.getResources().getString(R.string.current_video_name) + bookdataName));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, bookdataBfCount);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, bookdataLikeCount);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookDetail, bookdataBriefIntroduction);
        // Example: the name "Lesson 3" gives the label resource followed by "Lesson 3", while a
        // null name shows the label alone instead of null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMainName, ((bookdataName) == (null))?(tvMainName.getResources().getString(R.string.current_video_name)):(stringFormatInttvMainNameAndBookdataName));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScore, bookdataScore);
        // The same name is written to both tvVideoName and tvVideoTitle.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoName, bookdataName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoTitle, bookdataName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
