/*
 * Handles a tap on a package group row: it takes that group's active package. A user who is not
 * logged in is sent to login. Otherwise it shows a progress dialog, stores the package on the
 * hosting PackageFragment and queues a checkMapping request whose CheckMappingCallback gets the
 * fragment and the package. With no host listener the tap does nothing.
 */
package com.jalrolix.tv360.ui.package_list;

import android.view.View;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.PackageGroup;

import callback.CheckMappingCallback;
import app.helper.LoginRedirect;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;

public final class PackageClickListener implements View.OnClickListener {
    public final PackageAdapter adapter;
    public final int position;

    public PackageClickListener(PackageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PackageAdapter.Host listener = adapter.listener;
        if (listener != null) {
            // The active package is the entry at index getPositionActive() in the group's package
            // list; position is the adapter position captured when this listener was built.
            final com.jalrolix.tv360.network.dto.Package pkg = ((PackageGroup) adapter.packageGroups.get(position))
                    .getPackages().get(((PackageGroup) adapter.packageGroups.get(position)).getPositionActive());
            PackageFragment packageFragment = (PackageFragment) listener;
            if (!AppPrefs.isLoggedIn(packageFragment.getHostActivity())) {
                LoginRedirect.redirectToLogin(packageFragment.getHostActivity());
                return;
            }
            DialogUtils.showProgress(packageFragment.getHostActivity());
            packageFragment.selectedPackage = pkg;
            ServiceBuilder.getService().checkMapping().enqueue(new CheckMappingCallback(packageFragment, pkg));
        }
    }
}
