/*
 * Declares the typed view references and the nullable main-video variable for the
 * fragment_type_video layout, plus static factories that inflate or bind that layout. Every
 * overload that takes no component passes DataBindingUtil's default component to the matching
 * deprecated overload. That overload then calls ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_type_video. A concrete subclass supplies the views through the protected
 * constructor and implements setMainvideo. getMainvideo returns whatever was last stored in
 * mMainvideo.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talvavel.education.customview.RoundImageView;

public abstract class FragmentTypeVideoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout booksCurator;

  @NonNull
  public final RoundImageView ivTypeIcon;

  /**
   * Although its name starts like a layout, llImgRv is held as a RoundImageView, so the view in
   * the layout must be of that class for the subclass's cast to succeed.
   */
  @NonNull
  public final RoundImageView llImgRv;

  @NonNull
  public final LinearLayout llTypeTitle;

  @NonNull
  public final LinearLayout llVideoPlay;

  /**
   * llVideoRv is typed as a CardView, and progressBar below is typed as a LinearLayout; callers
   * must use them through those types.
   */
  @NonNull
  public final CardView llVideoRv;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RoundImageView rightBottomImg;

  @NonNull
  public final RoundImageView rightTopImg;

  @NonNull
  public final RecyclerView rvCurator;

  @NonNull
  public final CustomRecycleView rvTeacher;

  @NonNull
  public final LinearLayout rvTeacherShow;

  @NonNull
  public final LinearLayout taoTaoLe;

  @NonNull
  public final TextView tvMainName;

  @NonNull
  public final TextView tvMainSpeed;

  @NonNull
  public final TextView tvMainType;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final RelativeLayout videoBack;

  @NonNull
  public final IjkVideoView videoPlayer;

  @Bindable
  protected TypeVideoBean.DataBean mMainvideo;

  /**
   * The subclass passes views in exactly this parameter order; swapping two parameters of the same
   * type would compile and still wire the wrong views to the fields.
   */
  protected FragmentTypeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout booksCurator, RoundImageView ivTypeIcon, RoundImageView llImgRv,
      LinearLayout llTypeTitle, LinearLayout llVideoPlay, CardView llVideoRv,
      LinearLayout progressBar, RoundImageView rightBottomImg, RoundImageView rightTopImg,
      RecyclerView rvCurator, CustomRecycleView rvTeacher, LinearLayout rvTeacherShow,
      LinearLayout taoTaoLe, TextView tvMainName, TextView tvMainSpeed, TextView tvMainType,
      TextView tvVideoName, RelativeLayout videoBack, IjkVideoView videoPlayer) {
    // _localFieldCount is passed on to ViewDataBinding as the number of observable fields the
    // binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.booksCurator = booksCurator;
    this.ivTypeIcon = ivTypeIcon;
    this.llImgRv = llImgRv;
    this.llTypeTitle = llTypeTitle;
    this.llVideoPlay = llVideoPlay;
    this.llVideoRv = llVideoRv;
    this.progressBar = progressBar;
    this.rightBottomImg = rightBottomImg;
    this.rightTopImg = rightTopImg;
    this.rvCurator = rvCurator;
    this.rvTeacher = rvTeacher;
    this.rvTeacherShow = rvTeacherShow;
    this.taoTaoLe = taoTaoLe;
    this.tvMainName = tvMainName;
    this.tvMainSpeed = tvMainSpeed;
    this.tvMainType = tvMainType;
    this.tvVideoName = tvVideoName;
    this.videoBack = videoBack;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Whether storing the value also marks the binding dirty and schedules a rebind is left to the
   * implementation.
   */
  public abstract void setMainvideo(@Nullable TypeVideoBean.DataBean mainvideo);

  @Nullable
  public TypeVideoBean.DataBean getMainvideo() {
    return mMainvideo;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout parameters,
   * and attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static FragmentTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates fragment_type_video whatever the caller
    // passes.
    return ViewDataBinding.<FragmentTypeVideoBinding>inflateInternal(inflater, R.layout.fragment_type_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTypeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view has no parent and no container layout
    // parameters; the caller attaches it later.
    return ViewDataBinding.<FragmentTypeVideoBinding>inflateInternal(inflater, R.layout.fragment_type_video, null, false, component);
  }

  /**
   * Use this for a view that is already inflated; it must come from fragment_type_video, because
   * the result is cast to this binding type.
   */
  public static FragmentTypeVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTypeVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's result to this binding type.
    return (FragmentTypeVideoBinding)bind(component, view, R.layout.fragment_type_video);
  }
}
