/*
 * Concrete binding for item_account_menu that copies a MenuItem's name, icon and divider flag into
 * the views. setMenuItem and invalidateAll set bits in mDirtyFlags and request a rebind, then
 * executeBindings takes and clears those bits under a lock and updates the views only when bit 0x1
 * or 0x2 is set. The item layout has an id but no binding expressions, so it is mapped but never
 * updated.
 */
package com.jalrolix.tv360.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.account.MenuItem;

public class ItemAccountMenuBindingImpl extends ItemAccountMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 0–3 are filled from binding tags in the layout; item_layout is found by id and
        // takes slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until its first pass clears the
     * flags.
     */
    private long mDirtyFlags = -1L;

    public ItemAccountMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree into a five-slot array that matches the slot indexes used in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    private ItemAccountMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ConstraintLayout) bindings[4], (ImageView) bindings[2], (TextView) bindings[3]);
        // The binding tags are cleared once the views are mapped, so they do not linger on the
        // views.
        this.divider.setTag(null);
        this.ivIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.setRootTag(root);
        // Schedules the first bind, so the views show defaults even before any item is set.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the same lock as the setters, so a change made while
        // the views update sets the flags again for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean booleanShowDivider = false;
        java.lang.String stringName = null;
        com.jalrolix.tv360.network.dto.account.MenuItem mMenuItem = this.mMenuItem;
        int icon = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the defaults stay: null name, icon 0 and the divider hidden.
                if (mMenuItem != null) {
                    // read menuItem.name
                    stringName = mMenuItem.getName();
                    // read menuItem.icon
                    icon = mMenuItem.getIcon();
                    // read menuItem.showDivider
                    booleanShowDivider = mMenuItem.isShowDivider();
                }


                dirtyFlags |= booleanShowDivider ? 0x8L : 0x4L;
        }// read menuItem.showDivider ? 0 : 8
        // 0 and 8 are View.VISIBLE and View.GONE; for example, showDivider false gives 8 and the
        // divider takes no space.
        int dividerVisibility = ((booleanShowDivider) ? (0) : (8));

        if ((dirtyFlags & 0x3L) != 0) {
            this.divider.setVisibility(dividerVisibility);
            // Uses the int overload of DataBindingAdapter.setSrc, which sets the icon as a
            // resource id.
            DataBindingAdapter.setSrc(this.ivIcon, icon);
            TextViewBindingAdapter.setText(this.nameText, stringName);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this layout declares; any other id returns false so callers
        // know it was not set.
        if (1 == variableId) {
            setMenuItem((MenuItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMenuItem(@Nullable MenuItem MenuItem) {
        this.mMenuItem = MenuItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 before the rebind, matching the id accepted in
        // setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
