/*
 * Abstract data binding for the item_account_setting layout: it holds a divider, two image views,
 * a label and a bindable MenuItem. Its static factories inflate or attach the layout and return it
 * as this type; a subclass implements setMenuItem to apply the item to the views.
 */
package com.jalrolix.tv360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.account.MenuItem;

public abstract class ItemAccountSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView icAccountSetting;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSettingLabel;

  /**
   * Backing value that the concrete binding reads when it executes; it is assigned through
   * setMenuItem.
   */
  @Bindable
  public MenuItem mMenuItem;

  /**
   * Receives views already located by the concrete binding, in the order its constructor passes
   * them.
   */
  public ItemAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout divider, ImageView icAccountSetting, ImageView ivIcon,
      TextView tvSettingLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icAccountSetting = icAccountSetting;
    this.ivIcon = ivIcon;
    this.tvSettingLabel = tvSettingLabel;
  }

  public abstract void setMenuItem(@Nullable MenuItem menuItem);

  @Nullable
  public MenuItem getMenuItem() {
    return mMenuItem;
  }

  @NonNull
  public static ItemAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountSettingBinding>inflateInternal(inflater, R.layout.item_account_setting, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a root with attachToRoot true adds the inflated layout to that parent.
    return ViewDataBinding.<ItemAccountSettingBinding>inflateInternal(inflater, R.layout.item_account_setting, root, attachToRoot, component);
  }

  public static ItemAccountSettingBinding bind(@NonNull View view) {
    // Binds a view inflated from item_account_setting using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding class to build, and the result is cast to
    // this type.
    return (ItemAccountSettingBinding)bind(component, view, R.layout.item_account_setting);
  }
}
