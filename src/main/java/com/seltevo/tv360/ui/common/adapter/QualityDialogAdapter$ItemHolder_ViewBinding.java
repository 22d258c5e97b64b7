/*
 * Binds the three views of a QualityDialogAdapter row into its ItemHolder and undoes that on
 * unbind. The constructor stores the holder in target and fills rootView, tvTitle and ivCheck.
 * unbind nulls those fields and target, so it succeeds only once per binding.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.FontTextView;

public class QualityDialogAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind relies on it to detect a
     * repeated call.
     */
    public QualityDialogAdapter.ItemHolder target;

    @UiThread
    public QualityDialogAdapter$ItemHolder_ViewBinding(QualityDialogAdapter.ItemHolder itemHolder, View view) {
        this.target = itemHolder;
        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // message names the field from the description string.
        itemHolder.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
        itemHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", FontTextView.class);
        itemHolder.ivCheck = Utils.findRequiredViewAsType(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        QualityDialogAdapter.ItemHolder itemHolder = this.target;
        if (itemHolder != null) {
            this.target = null;
            itemHolder.rootView = null;
            itemHolder.tvTitle = null;
            itemHolder.ivCheck = null;
            return;
        }
        // Reached on a second unbind, after target has already been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
