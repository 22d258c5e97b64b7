/*
 * Maps layout resources to their data binding classes for the two account list item layouts.
 * getDataBinder turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag, and builds the matching ItemAccount binding. getLayoutId goes the
 * other way, from a tag to a resource id, and convertBrIdToString names binding variable ids.
 * Layouts not listed here are left to the mappers returned from collectDependencies.
 */
package com.jalrolix.tv360;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.databinding.ItemAccountMenuBindingImpl;
import com.jalrolix.tv360.databinding.ItemAccountSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for unknown keys, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ITEMACCOUNTMENU = 1;

  private static final int LAYOUT_ITEMACCOUNTSETTING = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_menu, LAYOUT_ITEMACCOUNTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_setting, LAYOUT_ITEMACCOUNTSETTING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's base adapters mapper so that its bindings are found too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A resource id from another module yields 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      // The root's tag identifies the layout variant; a missing tag, or one that differs from the
      // expected layout/..._0 value, throws instead of building the wrong binding class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMACCOUNTMENU: {
          if ("layout/item_account_menu_0".equals(tag)) {
            return new ItemAccountMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCOUNTSETTING: {
          if ("layout/item_account_setting_0".equals(tag)) {
            return new ItemAccountSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag both return 0, the value that means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several root views, so after the tag check this variant returns
    // null for known ids as well.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 2; 0 is the _all id, and 1 and 2 name the menuItem and
    // read variables.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "menuItem");
      sKeys.put(2, "read");
    }
  }

  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/item_account_menu_0", com.seltevo.tv360.R.layout.item_account_menu);
      sKeys.put("layout/item_account_setting_0", com.seltevo.tv360.R.layout.item_account_setting);
    }
  }
}
