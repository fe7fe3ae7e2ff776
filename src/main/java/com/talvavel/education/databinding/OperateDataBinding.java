/*
 * Declares the binding type for the operate_data layout, whose root LinearLayout is exposed as
 * tvOperate. The static inflate and bind overloads without a component fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads that take one. Those overloads
 * resolve the layout through ViewDataBinding.
 */
package com.talvavel.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.R;

public abstract class OperateDataBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tvOperate;

  protected OperateDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tvOperate) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set once here; for this layout it is the root view itself.
    this.tvOperate = tvOperate;
  }

  @NonNull
  public static OperateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers don't need one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as they do in LayoutInflater.inflate. The generic argument
    // fixes the return type with no cast.
    return ViewDataBinding.<OperateDataBinding>inflateInternal(inflater, R.layout.operate_data, root, attachToRoot, component);
  }

  @NonNull
  public static OperateDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The caller adds the returned root to a
    // container itself.
    return ViewDataBinding.<OperateDataBinding>inflateInternal(inflater, R.layout.operate_data, null, false, component);
  }

  public static OperateDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperateDataBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is given the layout id so the view is bound as operate_data. The cast depends on that
    // match.
    return (OperateDataBinding)bind(component, view, R.layout.operate_data);
  }
}
