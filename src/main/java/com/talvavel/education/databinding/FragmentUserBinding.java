/*
 * Holds final references to the ten views of the fragment_user layout and offers static factories
 * that inflate or bind that layout; it declares no data variables. Each overload that takes no
 * component passes DataBindingUtil's default component to the matching deprecated overload. That
 * overload calls ViewDataBinding's inflateInternal or bind with R.layout.fragment_user. The fields
 * are set once, through the protected constructor.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.R;
import com.talvavel.education.customview.CircleImageView;

public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout llFragmentLogin;

  /**
   * tvFragmentUserHead and tvVipone below are CircleImageView instances, not TextViews, despite
   * their prefix.
   */
  @NonNull
  public final CircleImageView tvFragmentUserHead;

  @NonNull
  public final TextView tvFragmentUsername;

  @NonNull
  public final TextView tvLoginExit;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final CircleImageView tvVipone;

  @NonNull
  public final RelativeLayout userInfo;

  @NonNull
  public final TextView vipExpireTime;

  @NonNull
  public final TextView vipHuany;

  @NonNull
  public final TextView vipHuanyG;

  /**
   * Arguments are positional, and several share a type (six TextViews, two CircleImageViews, two
   * RelativeLayouts), so a wrong order would compile and still wire the wrong views.
   */
  protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout llFragmentLogin, CircleImageView tvFragmentUserHead,
      TextView tvFragmentUsername, TextView tvLoginExit, TextView tvLoginTips,
      CircleImageView tvVipone, RelativeLayout userInfo, TextView vipExpireTime,
      TextView vipHuany, TextView vipHuanyG) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFragmentLogin = llFragmentLogin;
    this.tvFragmentUserHead = tvFragmentUserHead;
    this.tvFragmentUsername = tvFragmentUsername;
    this.tvLoginExit = tvLoginExit;
    this.tvLoginTips = tvLoginTips;
    this.tvVipone = tvVipone;
    this.userInfo = userInfo;
    this.vipExpireTime = vipExpireTime;
    this.vipHuany = vipHuany;
    this.vipHuanyG = vipHuanyG;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout parameters and
   * attachToRoot decides whether the inflated view is added to it.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return an unattached view without container layout parameters.
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, null, false, component);
  }

  /**
   * Binds a view that is already inflated, which must come from fragment_user.
   */
  public static FragmentUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's result is cast to this binding type for the fragment_user layout id.
    return (FragmentUserBinding)bind(component, view, R.layout.fragment_user);
  }
}
