/*
 * Declares typed fields for the VideoView player layout and holds the bindable currentvideo bean.
 * The bean is stored here but set only through the abstract setter, which the subclass implements
 * to schedule a rebind of tvName. The static inflate and bind overloads all resolve
 * R.layout.activity_play, and the shorter ones add DataBindingUtil's default component.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.R;
import com.talvavel.education.bean.TypeVideoBean;

/**
 * Binding for R.layout.activity_play: the platform VideoView player with the currentvideo variable.
 */
public abstract class ActivityPlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llPlayBottom;

  @NonNull
  public final LinearLayout pbLoading;

  @NonNull
  public final SeekBar sbPlayProgress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvPlayerSpeed;

  /**
   * This is the platform android.widget.VideoView, not a third-party player view.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RelativeLayout videoWhite;

  /**
   * Written only by setCurrentvideo in the subclass, and null until that is called.
   */
  @Bindable
  protected TypeVideoBean.DataBean mCurrentvideo;

  /**
   * Views arrive in alphabetical field order. The subclass casts each slot to match, so adding or
   * renaming a view means changing both classes.
   */
  protected ActivityPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, LinearLayout llPlayBottom, LinearLayout pbLoading, SeekBar sbPlayProgress,
      TextView tvName, TextView tvPlayTime, TextView tvPlayerSpeed, VideoView videoView,
      RelativeLayout videoWhite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.llPlayBottom = llPlayBottom;
    this.pbLoading = pbLoading;
    this.sbPlayProgress = sbPlayProgress;
    this.tvName = tvName;
    this.tvPlayTime = tvPlayTime;
    this.tvPlayerSpeed = tvPlayerSpeed;
    this.videoView = videoView;
    this.videoWhite = videoWhite;
  }

  /**
   * Must store the bean, mark it dirty and request a rebind so that tvName follows the new value.
   */
  public abstract void setCurrentvideo(@Nullable TypeVideoBean.DataBean currentvideo);

  @Nullable
  public TypeVideoBean.DataBean getCurrentvideo() {
    return mCurrentvideo;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; when it is false, root only shapes the
    // layout params.
    return ViewDataBinding.<ActivityPlayBinding>inflateInternal(inflater, R.layout.activity_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayBinding>inflateInternal(inflater, R.layout.activity_play, null, false, component);
  }

  public static ActivityPlayBinding bind(@NonNull View view) {
    // Finds or creates the binding for a view already inflated from activity_play.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type.
    return (ActivityPlayBinding)bind(component, view, R.layout.activity_play);
  }
}
