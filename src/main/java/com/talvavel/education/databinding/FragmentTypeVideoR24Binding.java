/*
 * Declares the typed views and the nullable main-video variable for the fragment_type_video_r24
 * layout, together with static factories for it. The factories that take no component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_type_video_r24. Views reach the
 * final fields once, through the protected constructor. Views reach the final fields once, through
 * the protected constructor. The subclass implements setMainvideo, and getMainvideo returns the
 * last stored value.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.customview.FocusKeepRecyclerView;
import com.talvavel.education.customview.RoundImageView;

public abstract class FragmentTypeVideoR24Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout booksCurator;

  /**
   * fm1, fm2 and fm3 are plain ImageViews; the subclass fills them from slots 12, 11 and 10
   * respectively.
   */
  @NonNull
  public final ImageView fm1;

  @NonNull
  public final ImageView fm2;

  @NonNull
  public final ImageView fm3;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final LinearLayout llTypeTitle;

  @NonNull
  public final LinearLayout llVideoPlay;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RoundImageView rightBottomImg;

  @NonNull
  public final RecyclerView rvCurator;

  /**
   * rvTeacher is typed as FocusKeepRecyclerView, so the layout must contain that class at this id
   * for the cast to succeed.
   */
  @NonNull
  public final FocusKeepRecyclerView rvTeacher;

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

  /**
   * The subclass's executeBindings reads this value to fill tvMainName and tvVideoName; it is null
   * until setMainvideo runs.
   */
  @Bindable
  protected TypeVideoBean.DataBean mMainvideo;

  /**
   * Arguments are positional, and several share a type (five LinearLayouts and four TextViews), so
   * a swapped order would compile and still wire the wrong views.
   */
  protected FragmentTypeVideoR24Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout booksCurator, ImageView fm1, ImageView fm2, ImageView fm3, ImageView ivTypeIcon,
      LinearLayout llTypeTitle, LinearLayout llVideoPlay, LinearLayout progressBar,
      RoundImageView rightBottomImg, RecyclerView rvCurator, FocusKeepRecyclerView rvTeacher,
      LinearLayout rvTeacherShow, LinearLayout taoTaoLe, TextView tvMainName, TextView tvMainSpeed,
      TextView tvMainType, TextView tvVideoName, RelativeLayout videoBack,
      IjkVideoView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booksCurator = booksCurator;
    this.fm1 = fm1;
    this.fm2 = fm2;
    this.fm3 = fm3;
    this.ivTypeIcon = ivTypeIcon;
    this.llTypeTitle = llTypeTitle;
    this.llVideoPlay = llVideoPlay;
    this.progressBar = progressBar;
    this.rightBottomImg = rightBottomImg;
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
   * The implementation is expected to store the value and, in the subclass shown, to mark it dirty
   * and request a rebind.
   */
  public abstract void setMainvideo(@Nullable TypeVideoBean.DataBean mainvideo);

  @Nullable
  public TypeVideoBean.DataBean getMainvideo() {
    return mMainvideo;
  }

  /**
   * root and attachToRoot follow LayoutInflater.inflate: root supplies layout parameters and
   * attachToRoot decides whether the view is added to it.
   */
  @NonNull
  public static FragmentTypeVideoR24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTypeVideoR24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTypeVideoR24Binding>inflateInternal(inflater, R.layout.fragment_type_video_r24, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTypeVideoR24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTypeVideoR24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller is responsible for adding the
    // returned root view to a container.
    return ViewDataBinding.<FragmentTypeVideoR24Binding>inflateInternal(inflater, R.layout.fragment_type_video_r24, null, false, component);
  }

  /**
   * Binds a view that is already inflated; it must come from fragment_type_video_r24, because the
   * result is cast to this binding type.
   */
  public static FragmentTypeVideoR24Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTypeVideoR24Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's result to this binding type.
    return (FragmentTypeVideoR24Binding)bind(component, view, R.layout.fragment_type_video_r24);
  }
}
