/*
 * Declares typed fields for the home layout's views, plus static factories that inflate or bind
 * that layout. The inflate overloads all reach inflateInternal with R.layout.activity_main, the
 * shorter ones adding DataBindingUtil's default component. bind wraps a view already inflated from
 * the layout. The subclass fixes the views at construction, passing them in the constructor's
 * parameter order.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.education.R;
import com.talvavel.education.customview.FocusKeepRecyclerView;
import com.talvavel.education.ui.activity.FocusScrollView;

/**
 * Binding for R.layout.activity_main: the home screen with the type row, the fragment container
 * and the video, book and bottom lists.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final LinearLayout llMainFragment;

  @NonNull
  public final LinearLayout llTypeTitle;

  @NonNull
  public final RecyclerView rvBook;

  @NonNull
  public final RecyclerView rvBottomBook;

  /**
   * rvType and rvVideo are typed as FocusKeepRecyclerView, so that class's own members can be
   * reached without a cast, unlike on the plain RecyclerViews rvBook and rvBottomBook.
   */
  @NonNull
  public final FocusKeepRecyclerView rvType;

  @NonNull
  public final FocusKeepRecyclerView rvVideo;

  /**
   * The subclass fills this from slot 0, the layout's root view.
   */
  @NonNull
  public final FocusScrollView svMain;

  @NonNull
  public final TextView tvMainType;

  /**
   * Parameters are in alphabetical order by field name, not layout order. The subclass casts each
   * slot to fit, so adding a view means changing both classes together.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTypeIcon, LinearLayout llMainFragment, LinearLayout llTypeTitle,
      RecyclerView rvBook, RecyclerView rvBottomBook, FocusKeepRecyclerView rvType,
      FocusKeepRecyclerView rvVideo, FocusScrollView svMain, TextView tvMainType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTypeIcon = ivTypeIcon;
    this.llMainFragment = llMainFragment;
    this.llTypeTitle = llTypeTitle;
    this.rvBook = rvBook;
    this.rvBottomBook = rvBottomBook;
    this.rvType = rvType;
    this.rvVideo = rvVideo;
    this.svMain = svMain;
    this.tvMainType = tvMainType;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so inflation uses a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from activity_main, creating it if needed,
    // cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
