/*
 * Abstract data-binding holder for the activity_buyvip layout, exposing eight of its views as
 * final fields plus static factories that create the binding. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call ViewDataBinding.inflateInternal or bind with R.layout.activity_buyvip, and the library then
 * builds the concrete subclass, whose constructor fills the fields through this class's protected
 * constructor. No bindable variable is declared, so the view fields are the only state.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.R;
import com.talvavel.education.customview.CustomRecycleView;

public abstract class ActivityBuyvipBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buyVipBaba;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar pbVipLoading;

  @NonNull
  public final CustomRecycleView vipList;

  @NonNull
  public final TextView vipPayPrice;

  @NonNull
  public final ImageView vipQrCode;

  @NonNull
  public final TextView vipTitileMark;

  @NonNull
  public final TextView vipUsername;

  /**
   * Called only by the subclass once the views are found; _localFieldCount goes on to
   * ViewDataBinding, which uses it to size its observer slots.
   */
  protected ActivityBuyvipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buyVipBaba, ImageView imageView, ProgressBar pbVipLoading,
      CustomRecycleView vipList, TextView vipPayPrice, ImageView vipQrCode, TextView vipTitileMark,
      TextView vipUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyVipBaba = buyVipBaba;
    this.imageView = imageView;
    this.pbVipLoading = pbVipLoading;
    this.vipList = vipList;
    this.vipPayPrice = vipPayPrice;
    this.vipQrCode = vipQrCode;
    this.vipTitileMark = vipTitileMark;
    this.vipUsername = vipUsername;
  }

  @NonNull
  public static ActivityBuyvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout parameters, and attachToRoot decides
    // whether the inflated tree is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBuyvipBinding>inflateInternal(inflater, R.layout.activity_buyvip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuyvipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and no layout
    // parameters derived from one.
    return ViewDataBinding.<ActivityBuyvipBinding>inflateInternal(inflater, R.layout.activity_buyvip, null, false, component);
  }

  public static ActivityBuyvipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyvipBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from activity_buyvip instead of inflating a new one.
    return (ActivityBuyvipBinding)bind(component, view, R.layout.activity_buyvip);
  }
}
