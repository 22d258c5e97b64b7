/*
 * Shows one category's package groups in a grid and opens the payment screen for the group the
 * user taps. initViews builds the adapter over the list passed to the constructor and routes its
 * clicks to onItemClick. A logged-in user goes straight to PackagePaymentFragment; otherwise the
 * tapped group is remembered in selectedGroup, LoginActivity is started for a result, and
 * onActivityResult opens the payment screen for that group after a successful login.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.base.BaseFragment;
import app.base.Presenter;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.PackagePaymentGroup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;

import app.helper.LayoutSizes;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

public class PackagePaymentFragmentSelect extends BaseFragment implements PaymentFragmentSelectAdapter.OnItemClickListener {
    @BindView(R.id.grid_view_custom)
    public CustomGridView gridViewCustom;

    public PaymentFragmentSelectAdapter adapter;
    /**
     * Supplied by the constructor; the no-argument constructor gives an empty list and so an empty
     * grid.
     */
    public List<PackagePaymentGroup> groups;
    /**
     * Time of the last login launch; a tap within 2000 ms of it, say at 1500 ms, starts no second
     * LoginActivity but still replaces selectedGroup.
     */
    public long lastClickTime = 0;

    public PackagePaymentGroup selectedGroup;

    public PackagePaymentFragmentSelect(){
        this.groups = new ArrayList<>();
    }

    public PackagePaymentFragmentSelect(List<PackagePaymentGroup> groups){
        this.groups = groups;
    }

    @Override
    public final void onItemClick(int position) {
        // The position must be a valid index into groups, as the adapter was built over this same
        // list.
        PackagePaymentGroup group = groups.get(position);

        if(!AppPrefs.isLoggedIn(getHostActivity())){
            selectedGroup = group;
            if (System.currentTimeMillis() - lastClickTime < 2000L) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            Intent i = new Intent(getHostActivity(), LoginActivity.class);
            // Request code 111 is the one onActivityResult matches.
            startActivityForResult(i, 111);
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("TOOLBAR_TITLE", getString(R.string.make_payment));
            PackagePaymentFragment fragment = new PackagePaymentFragment(group.getPackageGroupId());
            fragment.setArguments(arguments);

            HomeBoxActivity.instance.showFragment(fragment, arguments, true, "PackagePaymentFragment", false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 111 continues: the payment screen opens for selectedGroup,
        // then an ACTION_CLICK broadcast carrying ACTION_HOME set to 26 is sent from the host
        // activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                Bundle arguments = new Bundle();
                arguments.putString("TOOLBAR_TITLE", getString(R.string.make_payment));
                PackagePaymentFragment fragment = new PackagePaymentFragment(selectedGroup.getPackageGroupId());
                fragment.setArguments(arguments);

                HomeBoxActivity.instance.showFragment(fragment, arguments, true, "PackagePaymentFragment", false);

                Intent in = new Intent("ACTION_CLICK");
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_HOME", 26);
                in.putExtras(bundle);
                getHostActivity().sendBroadcast(in);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the grid items for the new configuration; adapter is created in initViews.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_package_payment_select;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        // Phones get a single column; tablets keep the column count from the layout.
        if(!LayoutSizes.isTablet(getHostActivity())) gridViewCustom.setNumColumns(1);
        adapter = new PaymentFragmentSelectAdapter(getHostActivity(), groups);
        adapter.itemClickListener = this::onItemClick;
        gridViewCustom.setAdapter(adapter);
    }
}
