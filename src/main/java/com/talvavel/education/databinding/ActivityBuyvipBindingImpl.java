/*
 * Concrete binding for activity_buyvip that finds its views once at construction and has no data
 * to bind. The public constructor has mapBindings walk the root into an eight-slot array, slot 0
 * being the root and slots 1 to 7 coming from the id table. The private constructor then casts
 * each slot into the parent's fields. The dirty flags only report whether a pass is pending;
 * executeBindings clears them and sets no view.
 */
package com.talvavel.education.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.R;

public class ActivityBuyvipBindingImpl extends ActivityBuyvipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array mapBindings fills; sIncludes is null because this
    // layout includes no other binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vip_username, 1);
    sViewsWithIds.put(R.id.vip_titile_mark, 2);
    sViewsWithIds.put(R.id.imageView, 3);
    sViewsWithIds.put(R.id.vip_list, 4);
    sViewsWithIds.put(R.id.vip_qr_code, 5);
    sViewsWithIds.put(R.id.vip_pay_price, 6);
    sViewsWithIds.put(R.id.pb_vip_loading, 7);
  }

  public ActivityBuyvipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots are the root at slot 0 plus the seven ids mapped to slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityBuyvipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ProgressBar) bindings[7]
        , (com.talvavel.education.customview.CustomRecycleView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The root is found by position rather than id, so its tag is cleared before setRootTag links
    // the root to this binding.
    this.buyVipBaba.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this layout uses and stands for a full rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
