/*
 * Lists a user's package subscriptions as tappable labels in a RecyclerView. Each PackageSub row
 * shows its package name on a background chosen from the package status. Tapping any row opens a
 * PackageSubDialog listing every package subscription of the AccountFragment that acts as
 * listener, then logs a user action through HomeBoxActivity.instance. The list is held by
 * reference and may be null, which counts as empty.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.PackageSub;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.dialog.PackageSubDialog;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import activity.BaseActivity;

import java.util.List;

public final class SubAdapter extends RecyclerView.Adapter {
    public SubListener listener;
    public int itemWidth = 0;
    public List<PackageSub> subs;

    public static interface SubListener {
    }

    public SubAdapter(List items) {
        // Keeps the caller's list itself; later changes to it show up after a rebind.
        subs = items;
        itemWidth = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        View inflate = ListOutlines.inflate(view, R.layout.item_sub, view, false);
        int i = itemWidth;
        // A positive itemWidth fixes the row width with WRAP_CONTENT (-2) height; 0 keeps the
        // layout's own size.
        if (i > 0) {
            inflate.setLayoutParams(new ViewGroup.LayoutParams(i, -2));
        }

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PackageSub item = subs.get(position);
        // Rows without an item or package info are not bound, so a recycled holder keeps its
        // previous text and click handler.
        if (item != null && item.getPackageInfo() != null) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Status 2 picks the cancel-style background; every other status, including unknown
            // ones, picks the OK style.
            if (item.getPackageInfo().getStatus() == 2) {
                holder.mSubNameTv.setBackgroundResource(R.drawable.ripple_effect_btn_cancel);
            } else {
                holder.mSubNameTv.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
            }
            holder.mSubNameTv.setText(item.getPackageInfo().getName());
            holder.mSubNameTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Read at click time, so a listener set after binding still takes effect. It
                    // must be an AccountFragment or the cast fails.
                    SubListener subListener = listener;
                    if (subListener != null) {
                        AccountFragment fragment = (AccountFragment) subListener;
                        PackageSubDialog dialog = new PackageSubDialog();
                        BaseActivity activity = fragment.getBaseActivity();
                        String title = fragment.getString(R.string.package_used_v2);
                        // The dialog receives the fragment's full package list from accountInfo,
                        // not just the tapped item, and accountInfo must be set by then.
                        dialog.packageSubs = fragment.accountInfo.getPackageSubs();
                        dialog.activity = activity;
                        dialog.title = title;
                        // The fragment's activity must be a HomeBoxActivity for the dialog's
                        // fragment manager to be reached.
                        dialog.show(((HomeBoxActivity) fragment.getBaseActivity()).getSupportFragmentManager(), "dialogFragment");
                        // Logging is skipped when no HomeBoxActivity instance exists; the dialog
                        // has already been shown either way.
                        if (HomeBoxActivity.instance != null) {
                            UserAction action = TrackingOutlines.userAction("8002", "page_link", "page_package");
                            HomeBoxActivity.instance.logUserAction(action);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<PackageSub> list = subs;
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        @BindView(R.id.tv_sub_info)
        public TextView mSubNameTv;

        public ViewHolder(View view) {
            super(view);
            // Fills mSubNameTv through ButterKnife before the row is used; the view field keeps
            // the row root.
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
