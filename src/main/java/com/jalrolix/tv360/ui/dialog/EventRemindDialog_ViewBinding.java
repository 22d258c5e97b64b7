/*
 * Connects EventRemindDialog's annotated fields to its inflated layout for ButterKnife. The
 * constructor looks up six views by id and type and assigns them onto the dialog. unbind clears
 * `target` and nulls those fields, so a bound dialog's views can be released.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class EventRemindDialog_ViewBinding implements Unbinder {
    public EventRemindDialog target;

    @UiThread
    public EventRemindDialog_ViewBinding(EventRemindDialog target, View source) {
        this.target = target;

        // A missing id or a view of another type makes findRequiredViewAsType fail here, naming
        // the quoted field.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);

        target.mSubInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_sub_description, "field 'mSubInfoTv'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EventRemindDialog target = this.target;
        // Guards against a second unbind, since the first call sets `target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mInfoTv = null;
        target.tvOk = null;
        target.tvRemind = null;

        target.mSubInfoTv = null;
        target.imgClose = null;

    }
}
