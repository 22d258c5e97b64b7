/*
 * Connects CreateProfileFragment to its inflated layout. Each view is found with a required
 * lookup, which fails when the view is absent or has the wrong type. Views found this way are
 * stored into the fragment's fields. Cancel, save, avatar and the filter label each get a
 * debouncing listener that forwards to onClick. unbind undoes all of it, once only.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class CreateProfileFragment_ViewBinding implements Unbinder {
    public CreateProfileFragment target;

    /**
     * Kept so unbind can detach the click listeners; the fragment has no field for the cancel
     * button.
     */
    public View viewBtnCancel;
    public View viewBtnSave;
    public View viewImgAvatar;
    public View viewTxtContentFilter;

    @UiThread
    public CreateProfileFragment_ViewBinding(final CreateProfileFragment target, final View view) {
        this.target = target;
        View btnCancelView = Utils.findRequiredView(view, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        // The cast only checks the type, because the cancel view is stored here rather than in the
        // fragment.
        Utils.castView(btnCancelView, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        viewBtnCancel = btnCancelView;
        btnCancelView.setOnClickListener(new CancelClickListener(target));
        View btnSaveView = Utils.findRequiredView(view, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = (TextView) Utils.castView(btnSaveView, R.id.btn_save, "field 'btnSave'", TextView.class);
        viewBtnSave = btnSaveView;
        btnSaveView.setOnClickListener(new SaveClickListener(target));
        target.toolbarTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        View imgAvatarView = Utils.findRequiredView(view, R.id.img_avatar, "field 'imgAvatar' and method 'onClick'");
        target.imgAvatar = (ImageView) Utils.castView(imgAvatarView, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        viewImgAvatar = imgAvatarView;
        imgAvatarView.setOnClickListener(new AvatarClickListener(target));
        // Looked up only to require its presence and type; the result is dropped, like the
        // btn_delete lookup below.
        Utils.findRequiredViewAsType(view, R.id.txt_update_avatar, "field 'txtUpdateProfile'", TextView.class);
        target.edtName = (EditText) Utils.findRequiredViewAsType(view, R.id.edt_name, "field 'edtName'", EditText.class);
        View txtContentFilterView = Utils.findRequiredView(view, R.id.txt_content_filter, "field 'txtContentFilter' and method 'onClick'");
        target.txtContentFilter = (TextView) Utils.castView(txtContentFilterView, R.id.txt_content_filter, "field 'txtContentFilter'", TextView.class);
        viewTxtContentFilter = txtContentFilterView;
        txtContentFilterView.setOnClickListener(new ContentFilterClickListener(target));
        target.txtContentFilterValue = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_content_filter_value, "field 'txtContentFilterValue'", TextView.class);
        Utils.findRequiredViewAsType(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.layout_toolbar_back, "field 'toolbarLayout'", RelativeLayout.class);
        target.llProfile = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.profile_layout, "field 'llProfile'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        CreateProfileFragment target = this.target;
        // Nulls the fragment's view fields and removes every click listener, so no listener holds
        // the fragment after unbind.
        if (target != null) {
            this.target = null;
            target.btnSave = null;
            target.toolbarTitle = null;
            target.imgAvatar = null;
            target.edtName = null;
            target.txtContentFilter = null;
            target.txtContentFilterValue = null;
            target.toolbarLayout = null;
            target.llProfile = null;
            viewBtnCancel.setOnClickListener(null);
            this.viewBtnCancel = null;
            viewBtnSave.setOnClickListener(null);
            this.viewBtnSave = null;
            viewImgAvatar.setOnClickListener(null);
            this.viewImgAvatar = null;
            viewTxtContentFilter.setOnClickListener(null);
            this.viewTxtContentFilter = null;
            return;
        }
        // Reached on a second unbind, after target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
