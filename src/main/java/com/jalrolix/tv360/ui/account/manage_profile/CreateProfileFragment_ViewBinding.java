/*
 * Connects CreateProfileFragment to its inflated layout. It looks up every required view, assigns
 * the fragment's bound fields, and attaches a debouncing listener to each clickable view, each one
 * forwarding to the fragment's onClick. The clickable views are also kept here so unbind can
 * detach their listeners. unbind reverses the whole setup and may run only once.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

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
     * These hold the four clickable views so unbind can remove the listeners attached in the
     * constructor.
     */
    public View view2131361970;
    public View view2131361993;
    public View view2131362497;
    public View view2131363589;

    @UiThread
    public CreateProfileFragment_ViewBinding(final CreateProfileFragment createProfileFragment, View view) {
        this.target = createProfileFragment;
        // findRequiredView throws IllegalStateException naming the field when the id is missing,
        // so a layout mismatch surfaces at bind time.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        // The cancel, update-avatar and delete views are looked up and type-checked but not
        // stored, so the layout must still contain them.
        TextView btnCancel = Utils.castView(findRequiredView, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        this.view2131361970 = findRequiredView;
        // Cancel, save, avatar and filter each get their own listener class, but all of them call
        // the same onClick, which dispatches on the view id.
        findRequiredView.setOnClickListener(new CancelClickListener(createProfileFragment));
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        createProfileFragment.btnSave = Utils.castView(findRequiredView2, R.id.btn_save, "field 'btnSave'", TextView.class);
        this.view2131361993 = findRequiredView2;
        findRequiredView2.setOnClickListener(new SaveClickListener(createProfileFragment));
        createProfileFragment.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.img_avatar, "field 'imgAvatar' and method 'onClick'");
        createProfileFragment.imgAvatar = Utils.castView(findRequiredView3, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        this.view2131363589 = findRequiredView3;
        findRequiredView3.setOnClickListener(new AvatarClickListener(createProfileFragment));
        TextView findRequiredViewAsType = Utils.findRequiredViewAsType(view, R.id.txt_update_avatar, "field 'txtUpdateProfile'", TextView.class);
        createProfileFragment.edtName = Utils.findRequiredViewAsType(view, R.id.edt_name, "field 'edtName'", EditText.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.txt_content_filter, "field 'txtContentFilter' and method 'onClick'");
        createProfileFragment.txtContentFilter = Utils.castView(findRequiredView4, R.id.txt_content_filter, "field 'txtContentFilter'", TextView.class);
        this.view2131362497 = findRequiredView4;
        findRequiredView4.setOnClickListener(new FilterClickListener(createProfileFragment));
        createProfileFragment.txtContentFilterValue = Utils.findRequiredViewAsType(view, R.id.txt_content_filter_value, "field 'txtContentFilterValue'", TextView.class);
        TextView findRequiredViewAsType2 = Utils.findRequiredViewAsType(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
        createProfileFragment.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.layout_toolbar_back, "field 'toolbarLayout'", RelativeLayout.class);
        createProfileFragment.llProfile = Utils.findRequiredViewAsType(view, R.id.profile_layout, "field 'llProfile'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // target is non-null only until the first unbind; a second call throws.
        CreateProfileFragment createProfileFragment = this.target;
        if (createProfileFragment != null) {
            this.target = null;
            // The fragment's view fields are null after this point, so they must not be used once
            // the fragment is unbound.
            createProfileFragment.btnSave = null;
            createProfileFragment.toolbarTitle = null;
            createProfileFragment.imgAvatar = null;
            createProfileFragment.edtName = null;
            createProfileFragment.txtContentFilter = null;
            createProfileFragment.txtContentFilterValue = null;
            createProfileFragment.toolbarLayout = null;
            createProfileFragment.llProfile = null;
            // Listeners are removed from the stored views so those views no longer reference the
            // fragment.
            this.view2131361970.setOnClickListener(null);
            this.view2131361970 = null;
            this.view2131361993.setOnClickListener(null);
            this.view2131361993 = null;
            this.view2131363589.setOnClickListener(null);
            this.view2131363589 = null;
            this.view2131362497.setOnClickListener(null);
            this.view2131362497 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
