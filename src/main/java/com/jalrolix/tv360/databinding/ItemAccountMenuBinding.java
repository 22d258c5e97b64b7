/*
 * Abstract data binding for the item_account_menu layout: it holds the layout's divider, item
 * layout, icon and name views and a bindable MenuItem. The static inflate and bind factories build
 * or attach a binding and return it as this type, while the generated subclass implements
 * setMenuItem and pushes the item into the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.account.MenuItem;

public abstract class ItemAccountMenuBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView nameText;

  /**
   * Read by the implementation when it executes bindings; it is changed only through setMenuItem,
   * which also marks the binding dirty.
   */
  @Bindable
  public MenuItem mMenuItem;

  /**
   * The views arrive already located by the subclass, which maps the layout's tagged and id'd
   * views into slots.
   */
  public ItemAccountMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout divider, ConstraintLayout itemLayout, ImageView ivIcon, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.itemLayout = itemLayout;
    this.ivIcon = ivIcon;
    this.nameText = nameText;
  }

  public abstract void setMenuItem(@Nullable MenuItem menuItem);

  @Nullable
  public MenuItem getMenuItem() {
    return mMenuItem;
  }

  @NonNull
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout params from the root element are not applied.
    return ViewDataBinding.<ItemAccountMenuBinding>inflateInternal(inflater, R.layout.item_account_menu, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountMenuBinding>inflateInternal(inflater, R.layout.item_account_menu, root, attachToRoot, component);
  }

  /**
   * Attaches to a view already inflated from item_account_menu instead of inflating a new one.
   */
  public static ItemAccountMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets data binding check that the view came from item_account_menu before the
    // cast.
    return (ItemAccountMenuBinding)bind(component, view, R.layout.item_account_menu);
  }
}
