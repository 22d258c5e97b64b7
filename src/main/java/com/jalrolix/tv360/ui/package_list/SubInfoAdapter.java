/*
 * Feeds a RecyclerView with one row per subscribed package. Name, fee and description come from
 * the package's info object, and the remaining days come from the subscription itself. Rows have
 * no click handling, the renew text is always hidden and the background depends on the info's
 * status.
 */
package com.jalrolix.tv360.ui.package_list;

import android.content.Context;
import android.support.v4.media.AdapterOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.PackageSub;

import java.util.List;

public final class SubInfoAdapter extends RecyclerView.Adapter {
    public List<PackageSub> packages;
    public Context context;
    /**
     * Starts at 0, so rows keep the layout's own width unless this is set to a positive pixel
     * value before views are created.
     */
    public int itemWidth;

    public SubInfoAdapter(Context context, List<PackageSub> pkgGroups) {
        this.packages = pkgGroups;
        this.context = context;
        this.itemWidth = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_package_sub_info, parent, false);
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lParam = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lParam);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        PackageSub item = packages.get(position);
        // A null entry leaves a recycled holder showing its previous package; a non-null entry
        // must have non-null package info, or binding throws NullPointerException.
        if (item == null) return;
        vh.nameSubTv.setText(item.getPackageInfo().getName());
        vh.priceTv.setText(item.getPackageInfo().getFee());
        vh.timeRemainTv.setText(item.getRemainDays());
        vh.description.setText(item.getPackageInfo().getDescription());
        vh.timeRenewTv.setVisibility(View.GONE);
        // Status 1 gives the orange background and status 2 the gray one; any other status leaves
        // the background from the holder's last bind.
        if (item.getPackageInfo().getStatus() == 1)
            vh.layoutRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_button_orange_state));
        else if (item.getPackageInfo().getStatus() == 2)
            vh.layoutRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_button_gray_state));
    }


    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * ButterKnife.bind fills these fields through SubInfoAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_item_sub_tv)
        public TextView nameSubTv;

        @BindView(R.id.time_remain_item_sub_tv)
        public TextView timeRemainTv;

        @BindView(R.id.description_item_sub_tv)
        public TextView description;

        @BindView(R.id.price_item_sub_tv)
        public TextView priceTv;

        @BindView(R.id.renew_item_sub_tv)
        public TextView timeRenewTv;

        @BindView(R.id.layout_root)
        public LinearLayout layoutRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
