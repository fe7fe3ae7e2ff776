/*
 * Abstract data-binding holder for the activity_detail layout: typed view fields, one bindable
 * TypeVideoBean.DataBean, and static factories for inflating or binding the layout. The factory
 * overloads without a component hand DataBindingUtil's default component to the deprecated ones.
 * Those call ViewDataBinding.inflateInternal or bind with R.layout.activity_detail, and the
 * library builds the concrete subclass. Views are set once through the protected constructor. The
 * data item lives in mBookdata, written only by the subclass's setBookdata and read back by
 * getBookdata, so how it reaches the screen depends on that subclass.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.customview.CustomRecycleView;
import com.talvavel.education.customview.FocusKeepRecyclerView;
import com.talvavel.education.customview.RoundImageView;

/**
 * Typed references to activity_detail's views, including the IjkVideoView player and the project's
 * custom RoundImageView, CustomRecycleView and FocusKeepRecyclerView widgets.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cvVideo;

  @NonNull
  public final RoundImageView deImgRv;

  @NonNull
  public final CardView deVideoRv;

  @NonNull
  public final RelativeLayout llBuyVip;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView rvBooksPicture;

  @NonNull
  public final LinearLayout rvBooksV;

  @NonNull
  public final LinearLayout rvDbook;

  @NonNull
  public final RelativeLayout rvImgOther;

  @NonNull
  public final RoundImageView rvImgOtherX;

  @NonNull
  public final LinearLayout rvPictureSort;

  @NonNull
  public final FocusKeepRecyclerView rvSortTitle;

  @NonNull
  public final CustomRecycleView rvTeacherB;

  @NonNull
  public final LinearLayout rvTeacherDetail;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final ScrollView svDetail;

  @NonNull
  public final RelativeLayout topDe;

  @NonNull
  public final RoundImageView tvBIcon;

  @NonNull
  public final TextView tvBName;

  @NonNull
  public final TextView tvBookDetail;

  @NonNull
  public final TextView tvBuyVipTitle;

  @NonNull
  public final TextView tvBuyVipXy;

  @NonNull
  public final TextView tvClassification;

  @NonNull
  public final RoundImageView tvGIcon;

  @NonNull
  public final TextView tvGName;

  @NonNull
  public final TextView tvLearnBook;

  @NonNull
  public final TextView tvLookBook;

  @NonNull
  public final TextView tvMainName;

  @NonNull
  public final TextView tvMainSpeed;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final RelativeLayout videoBack;

  @NonNull
  public final IjkVideoView videoPlayer;

  @Bindable
  protected TypeVideoBean.DataBean mBookdata;

  /**
   * Only the subclass calls this, passing views already cast from its binding array; each argument
   * is stored unchanged in the field of the same name.
   */
  protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cvVideo, RoundImageView deImgRv, CardView deVideoRv, RelativeLayout llBuyVip,
      LinearLayout progressBar, RecyclerView rvBooksPicture, LinearLayout rvBooksV,
      LinearLayout rvDbook, RelativeLayout rvImgOther, RoundImageView rvImgOtherX,
      LinearLayout rvPictureSort, FocusKeepRecyclerView rvSortTitle, CustomRecycleView rvTeacherB,
      LinearLayout rvTeacherDetail, RecyclerView rvVideo, ScrollView svDetail,
      RelativeLayout topDe, RoundImageView tvBIcon, TextView tvBName, TextView tvBookDetail,
      TextView tvBuyVipTitle, TextView tvBuyVipXy, TextView tvClassification,
      RoundImageView tvGIcon, TextView tvGName, TextView tvLearnBook, TextView tvLookBook,
      TextView tvMainName, TextView tvMainSpeed, TextView tvScore, TextView tvVideoName,
      TextView tvVideoTitle, RelativeLayout videoBack, IjkVideoView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvVideo = cvVideo;
    this.deImgRv = deImgRv;
    this.deVideoRv = deVideoRv;
    this.llBuyVip = llBuyVip;
    this.progressBar = progressBar;
    this.rvBooksPicture = rvBooksPicture;
    this.rvBooksV = rvBooksV;
    this.rvDbook = rvDbook;
    this.rvImgOther = rvImgOther;
    this.rvImgOtherX = rvImgOtherX;
    this.rvPictureSort = rvPictureSort;
    this.rvSortTitle = rvSortTitle;
    this.rvTeacherB = rvTeacherB;
    this.rvTeacherDetail = rvTeacherDetail;
    this.rvVideo = rvVideo;
    this.svDetail = svDetail;
    this.topDe = topDe;
    this.tvBIcon = tvBIcon;
    this.tvBName = tvBName;
    this.tvBookDetail = tvBookDetail;
    this.tvBuyVipTitle = tvBuyVipTitle;
    this.tvBuyVipXy = tvBuyVipXy;
    this.tvClassification = tvClassification;
    this.tvGIcon = tvGIcon;
    this.tvGName = tvGName;
    this.tvLearnBook = tvLearnBook;
    this.tvLookBook = tvLookBook;
    this.tvMainName = tvMainName;
    this.tvMainSpeed = tvMainSpeed;
    this.tvScore = tvScore;
    this.tvVideoName = tvVideoName;
    this.tvVideoTitle = tvVideoTitle;
    this.videoBack = videoBack;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty and schedules a rebind;
   * null is allowed and leaves the bound text views empty, except the main name view, which shows
   * its label alone.
   */
  public abstract void setBookdata(@Nullable TypeVideoBean.DataBean bookdata);

  @Nullable
  public TypeVideoBean.DataBean getBookdata() {
    // Returns the last value given to setBookdata, or null before any call.
    return mBookdata;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout parameters, and attachToRoot decides
    // whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the result stands alone, and the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, null, false, component);
  }

  public static ActivityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated activity_detail root view instead of inflating a new one.
    return (ActivityDetailBinding)bind(component, view, R.layout.activity_detail);
  }
}
