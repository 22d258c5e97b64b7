/*
 * Shows the package groups of one category in a grid and starts payment for the tapped group. Taps
 * arrive in onPackageSelected: a logged-in user goes straight to the payment screen, otherwise the
 * group is kept in selectedGroup and the login screen is opened for a result. onActivityResult
 * opens the payment screen for that stored group once login returns OK.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.PackagePaymentGroup;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.login.LoginActivity;

import base.BaseFragment;
import base.Presenter;

import java.util.ArrayList;
import java.util.List;

import listener.SelectClickListener;

import prefs.AppPrefs;

import util.DeviceUtils;

public class PackagePaymentFragmentSelect extends BaseFragment implements PaymentFragmentSelectAdapter.PackageSelectListener {
    @BindView(R.id.grid_view_custom)
    public CustomGridView gridViewCustom;
    public List<PackagePaymentGroup> packageGroups;
    public PaymentFragmentSelectAdapter adapter;
    public PackagePaymentGroup selectedGroup;
    /**
     * Time in milliseconds of the last login prompt, used to hold back repeated prompts.
     */
    public long lastLoginPromptTime = 0;
    public PackagePaymentFragmentSelect(List<PackagePaymentGroup> packageGroups) {
        this.packageGroups = packageGroups;
    }

    /**
     * Used by the system when it recreates the fragment. The grid starts empty.
     */
    public PackagePaymentFragmentSelect() {
        this(new ArrayList<>());
    }


    @Override
    public void initView() {
        // Phones get a single column; tablets keep the column count from the layout.
        if (!DeviceUtils.isTablet(getActivityContext())) {
            gridViewCustom.setNumColumns(1);
        }
        adapter = new PaymentFragmentSelectAdapter(getActivityContext(), packageGroups);
        adapter.clickListener = new SelectClickListener(this);
        gridViewCustom.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_package_payment_select;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onPackageSelected(int index) {
        // The index is a position in packageGroups.
        PackagePaymentGroup group = packageGroups.get(index);
        if (!AppPrefs.isLoggedIn(getActivityContext())) {
            // The selection is stored before the throttle check, so a tap within two seconds of
            // the last prompt opens no new login screen but still changes which group is paid for
            // after login. Example: taps at 0ms and 1500ms give one prompt, and payment opens for
            // the second group; a tap at 2500ms prompts again.
            selectedGroup = group;
            if (System.currentTimeMillis() - lastLoginPromptTime < 2000) return;
            lastLoginPromptTime = System.currentTimeMillis();
            startActivityForResult(new Intent(getActivityContext(), LoginActivity.class), 111);
        } else {
            Bundle args = new Bundle();
            args.putString("TOOLBAR_TITLE", getString(R.string.make_payment));
            PackagePaymentFragment nextFragment = new PackagePaymentFragment(group.getPackageGroupId());
            nextFragment.setArguments(args);
            HomeBoxActivity.instance.showFragment(nextFragment, args, true, "PackagePaymentFragment", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 111 does anything; cancelled and other results are
        // ignored. After the payment screen opens for selectedGroup, a broadcast with action
        // ACTION_CLICK and ACTION_HOME 26 is sent.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            case Activity.RESULT_OK:
                if (requestCode == 111) {
                    Bundle args = new Bundle();
                    args.putString("TOOLBAR_TITLE", getString(R.string.make_payment));
                    PackagePaymentFragment nextFragment = new PackagePaymentFragment(selectedGroup.getPackageGroupId());
                    nextFragment.setArguments(args);
                    HomeBoxActivity.instance.showFragment(nextFragment, args, true, "PackagePaymentFragment", false);
                    Intent intent = new Intent("ACTION_CLICK");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ACTION_HOME", 26);
                    intent.putExtras(bundle);
                    getActivityContext().sendBroadcast(intent);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The grid is redrawn after rotation so its items are laid out for the new configuration.
        adapter.notifyDataSetChanged();
    }
}
