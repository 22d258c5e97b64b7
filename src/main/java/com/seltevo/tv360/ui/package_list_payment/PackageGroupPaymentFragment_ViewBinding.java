/*
 * Connects the views of the payment group screen to the fragment's fields and releases them again.
 * The constructor looks up each required id in the inflated layout and assigns it; unbind sets the
 * same fields back to null, which is why the fragment's network callbacks check for null before
 * updating views.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.DetailViewPager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

public class PackageGroupPaymentFragment_ViewBinding implements Unbinder {
    public PackageGroupPaymentFragment target;

    @UiThread
    public PackageGroupPaymentFragment_ViewBinding(PackageGroupPaymentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // message names the field.
        target.paymentTabLayout = Utils.findRequiredViewAsType(source, R.id.payment_sliding_tabs, "field 'paymentTabLayout'", TabLayout.class);
        target.paymentViewPager = Utils.findRequiredViewAsType(source, R.id.detail_payment_viewpager, "field 'paymentViewPager'", DetailViewPager.class);
        target.containerStateBar = Utils.findRequiredViewAsType(source, R.id.container_state_bar, "field 'containerStateBar'", LinearLayout.class);
        target.packagePolicy = Utils.findRequiredViewAsType(source, R.id.package_policy, "field 'packagePolicy'", TextView.class);
        target.packagePolicyTitle = Utils.findRequiredViewAsType(source, R.id.package_policy_title, "field 'packagePolicyTitle'", TextView.class);
        // The policy container is looked up only to require that it exists with this type; it is
        // not stored on the fragment.
        FlexboxLayout policy = Utils.findRequiredViewAsType(source, R.id.policy, "field 'policy'", FlexboxLayout.class);
        target.packageProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'packageProgressBar'", ProgressBar.class);
        target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
        target.connectionRetry = Utils.findRequiredViewAsType(source, R.id.btn_package_error_connection_retry, "field 'connectionRetry'", TextView.class);
        target.groupPackagePayment = Utils.findRequiredViewAsType(source, R.id.group_package_payment, "field 'groupPackagePayment'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageGroupPaymentFragment target = this.target;
        // Bindings can be cleared only once; a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paymentTabLayout = null;
        target.paymentViewPager = null;
        target.containerStateBar = null;
        target.packagePolicy = null;
        target.packagePolicyTitle = null;

        target.packageProgressBar = null;
        target.txtNoResult = null;
        target.connectionRetry = null;
        target.groupPackagePayment = null;
    }
}
