/*
 * Abstract data-binding holder for the activity_ijk_player layout: nine player view fields, one
 * bindable TypeVideoBean.DataBean in mVideodata, and static factories. The component-free
 * overloads pass DataBindingUtil's default component to the deprecated ones. Those inflate or bind
 * R.layout.activity_ijk_player through ViewDataBinding, and the library builds the concrete
 * subclass. That subclass fills the view fields once through the protected constructor and alone
 * implements setVideodata, so it decides how the data reaches the views; getVideodata only returns
 * the stored value.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;

public abstract class ActivityIjkPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llPlayBottom;

  @NonNull
  public final LinearLayout pbLoading;

  @NonNull
  public final IjkVideoView playview;

  @NonNull
  public final SeekBar sbPlayProgress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvPlayerSpeed;

  @NonNull
  public final RelativeLayout videoWhite;

  @Bindable
  protected TypeVideoBean.DataBean mVideodata;

  /**
   * Each argument is stored unchanged; _localFieldCount goes to ViewDataBinding to size its
   * observer slots.
   */
  protected ActivityIjkPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, LinearLayout llPlayBottom, LinearLayout pbLoading, IjkVideoView playview,
      SeekBar sbPlayProgress, TextView tvName, TextView tvPlayTime, TextView tvPlayerSpeed,
      RelativeLayout videoWhite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.llPlayBottom = llPlayBottom;
    this.pbLoading = pbLoading;
    this.playview = playview;
    this.sbPlayProgress = sbPlayProgress;
    this.tvName = tvName;
    this.tvPlayTime = tvPlayTime;
    this.tvPlayerSpeed = tvPlayerSpeed;
    this.videoWhite = videoWhite;
  }

  public abstract void setVideodata(@Nullable TypeVideoBean.DataBean videodata);

  @Nullable
  public TypeVideoBean.DataBean getVideodata() {
    // Null until setVideodata is first called.
    return mVideodata;
  }

  @NonNull
  public static ActivityIjkPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the new tree is added to root; root is used for layout
    // parameters either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIjkPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIjkPlayerBinding>inflateInternal(inflater, R.layout.activity_ijk_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIjkPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIjkPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the caller adds the returned root to a hierarchy itself.
    return ViewDataBinding.<ActivityIjkPlayerBinding>inflateInternal(inflater, R.layout.activity_ijk_player, null, false, component);
  }

  public static ActivityIjkPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIjkPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from activity_ijk_player instead of inflating a new one.
    return (ActivityIjkPlayerBinding)bind(component, view, R.layout.activity_ijk_player);
  }
}
