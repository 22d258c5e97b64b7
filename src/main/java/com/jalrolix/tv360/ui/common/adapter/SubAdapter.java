/*
 * Lists package subscriptions as buttons that each show a package name, with a background chosen
 * by the package status. A tap on any button opens PackageSubDialog with every package from the
 * account fragment, not only the tapped one, and then logs a user action. The listener doubles as
 * that fragment: it is cast to AccountFragment, whose activity is cast to HomeBoxActivity to show
 * the dialog, so both casts must hold. Entries that are null or lack package info are skipped when
 * binding.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.PackageSub;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.dialog.PackageSubDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;

import java.util.List;

public final class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; a null list counts as empty.
     */
    public List<PackageSub> packageSubs;
    /**
     * 0 keeps the layout's own width; a positive value fixes each row to that width in pixels.
     */
    public int itemWidth;
    /**
     * While null, taps do nothing. When set, it must be an AccountFragment.
     */
    public SubAdapterListener listener;

    /**
     * Declares no methods; the listener is only checked for null and cast.
     */
    public interface SubAdapterListener {

    }

    public SubAdapter(List<PackageSub> subPackages) {
        packageSubs = subPackages;
        itemWidth = 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_sub_info)
        public TextView mSubNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_sub,
                parent, false);
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PackageSub sub = packageSubs.get(position);
        // Skipped entries leave the recycled holder showing its previous content.
        if (sub == null || sub.getPackageInfo() == null)
            return;

        // Status 2 selects the cancel-style background; any other value selects the ok-style one.
        if (sub.getPackageInfo().getStatus() == 2) {
            ((ViewHolder) holder).mSubNameTv.setBackgroundResource(R.drawable.ripple_effect_btn_cancel);
        } else {
            ((ViewHolder) holder).mSubNameTv.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
        }
        ((ViewHolder) holder).mSubNameTv.setText(sub.getPackageInfo().getName());
        ((ViewHolder) holder).mSubNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter reference is qualified because the anonymous listener's own "this"
                // is the click listener.
                if (SubAdapter.this.listener != null) {
                    AccountFragment accountFragment = (AccountFragment) SubAdapter.this.listener;
                    PackageSubDialog packageSubDialog = new PackageSubDialog();
                    BaseActivity host = accountFragment.getBaseActivity();
                    String title = accountFragment.getString(R.string.package_used_v2);
                    // The dialog receives the fragment's full package list, so it does not depend
                    // on which row was tapped.
                    packageSubDialog.subs = accountFragment.packageSubInfo.getPackageSubs();
                    packageSubDialog.context = host;
                    packageSubDialog.title = title;
                    // The show call requires the fragment's activity to be a HomeBoxActivity.
                    packageSubDialog.show(((HomeBoxActivity)accountFragment.getBaseActivity()).getSupportFragmentManager(), "dialogFragment");

                    //UserAction
                    if(HomeBoxActivity.instance != null) {
                        // The action is logged only when an activity instance exists, after the
                        // dialog has been shown.
                        UserAction userAction = ApiOutlines.userAction("8002", "page_link", "page_package");
                        HomeBoxActivity.instance.addUserAction(userAction);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (packageSubs == null)
            return 0;
        return packageSubs.size();
    }
}
