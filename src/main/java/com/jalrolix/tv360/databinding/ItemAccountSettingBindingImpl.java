/*
 * Binds one account-menu row to a MenuItem, putting its name into the label, its icon resource
 * into the icon view and its showDivider flag into the divider's visibility. Writers (setMenuItem,
 * invalidateAll) set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes a snapshot of the flags, clears them and, if bit 0x1 or 0x2 is set,
 * reads the MenuItem once and pushes all three values to the views.
 */
package com.jalrolix.tv360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seltevo.tv360.R;

public class ItemAccountSettingBindingImpl extends ItemAccountSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only this view is found by id, and it goes into slot 4 of the bindings array;
        // mapBindings fills slots 0 to 3 from the layout's other bound views.
        sViewsWithIds.put(R.id.ic_account_setting, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAccountSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, matching the highest slot (4) cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAccountSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate these views; the view in slot 4 keeps its
        // tag.
        this.divider.setTag(null);
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSettingLabel.setTag(null);
        setRootTag(root);
        // Forces a first pass even when no MenuItem is ever set: bit 0x2 passes the 0x3 test, so
        // the label gets null text, the icon gets 0 and the divider is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because any bit within 0x3 already triggers a full
                // rebind.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is menuItem; any other id returns false so the caller knows it was not
        // handled.
        if (1 == variableId) {
            setMenuItem((com.jalrolix.tv360.network.dto.account.MenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuItem(@Nullable com.jalrolix.tv360.network.dto.account.MenuItem MenuItem) {
        // The field is written before the flag is set, so the rebind that requestRebind schedules
        // sees the new item.
        this.mMenuItem = MenuItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setMenuItem arriving mid-binding sets a fresh
        // bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String menuItemName = null;
        com.jalrolix.tv360.network.dto.account.MenuItem menuItem = mMenuItem;
        int divVisibility = 0;
        int menuItemIcon = 0;
        int menuItemShowDividerDivVisibility = 0;
        boolean menuItemShowDivider = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults stand: null name, icon 0, showDivider false.
                if (menuItem != null) {
                    // read menuItem.name
                    menuItemName = menuItem.getName();
                    // read menuItem.icon
                    menuItemIcon = menuItem.getIcon();
                    // read menuItem.showDivider
                    menuItemShowDivider = menuItem.isShowDivider();
                }
            // Bits 0x4 and 0x8 record which branch of the visibility expression was taken, as
            // listed in the flag mapping.
            if((dirtyFlags & 0x3L) != 0) {
                if(menuItemShowDivider) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read menuItemShowDivider ? View.VISIBLE : View.GONE
                menuItemShowDividerDivVisibility = ((menuItemShowDivider) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // read menuItemShowDividerDivVisibility
            divVisibility = menuItemShowDividerDivVisibility;
            this.divider.setVisibility(divVisibility);
            DataBindingAdapter.setSrc(this.ivIcon, menuItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettingLabel, menuItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): menuItem
        flag 1 (0x2L): null
        flag 2 (0x4L): menuItem.showDivider ? View.VISIBLE : View.GONE == false
        flag 3 (0x8L): menuItem.showDivider ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
