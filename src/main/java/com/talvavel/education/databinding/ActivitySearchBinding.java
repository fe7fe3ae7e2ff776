/*
 * Declares typed fields for the search layout's views, plus static factories that inflate or bind
 * that layout. The inflate overloads lead to inflateInternal with R.layout.activity_search, the
 * shorter ones supplying DataBindingUtil's default component, and bind wraps an already inflated
 * view. The fields are final and are filled once, by a subclass constructor, in that constructor's
 * parameter order.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.education.R;

/**
 * Binding for R.layout.activity_search: the letter grid, the typed text and the result list.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  /**
   * A GridView, so it is fed through a ListAdapter rather than a RecyclerView adapter.
   */
  @NonNull
  public final GridView gridChar;

  @NonNull
  public final LinearLayout llSearchNo;

  /**
   * A RecyclerView, which needs a LayoutManager and an adapter before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvResultVideo;

  @NonNull
  public final LinearLayout rvSearch;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvResultTip;

  /**
   * Parameters are in alphabetical order by field name, so a subclass must cast its view slots in
   * that same order.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gridChar, LinearLayout llSearchNo, RecyclerView rvResultVideo,
      LinearLayout rvSearch, TextView tvClear, TextView tvDelete, TextView tvInput,
      TextView tvResultTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridChar = gridChar;
    this.llSearchNo = llSearchNo;
    this.rvResultVideo = rvResultVideo;
    this.rvSearch = rvSearch;
    this.tvClear = tvClear;
    this.tvDelete = tvDelete;
    this.tvInput = tvInput;
    this.tvResultTip = tvResultTip;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only provides layout
    // params.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is returned unattached, and the caller must add it to a container.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from activity_search, cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
