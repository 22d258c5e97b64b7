/*
 * Binds a list of packages to row views in a RecyclerView. Each row shows a name, a fee split
 * across two lines, and backgrounds for the selected and status states. The list, context and
 * fixed item width come from the constructor and are read at bind time. Clicks go to a
 * PackageGroupClickListener that is given the adapter, the row holder, the package and its
 * position.
 */
package com.jalrolix.tv360.ui.package_list;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.AdapterOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Package;

import app.text.ReactiveUtils;

import java.util.List;

public final class PackageGroupAdapter extends RecyclerView.Adapter {

    public Context context;
    public ItemActionListener listener;
    public List<Package> packages;
    public int itemWidth;
    public int viewType;

    public interface ItemActionListener {
        void onItemMoved(int oldPos, int newPos);
    }

    public PackageGroupAdapter(Context context, List<Package> packages, int itemWidth, int viewType) {
        this.packages = packages;
        this.context = context;
        this.itemWidth = itemWidth;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_package, parent, false);
        // A positive itemWidth fixes each row's width and wraps its height; a value of 0 or less
        // keeps the size from the inflated layout.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder view = (ViewHolder) holder;
        final Package pack = packages.get(position);
        if (pack != null) {
            // The package's own name takes priority; the name from getPackageInfo() is used only
            // when the first is null or blank.
            if (!ReactiveUtils.isNullOrBlank(pack.getName())) {
                view.mToptv.setText(pack.getName());
            } else if (pack.getPackageInfo() != null) {
                view.mToptv.setText(pack.getPackageInfo().getName());
            }
            // put the billing period of the fee on its own line
            view.mBottomTv.setText("");
            // A line break is inserted right before the first slash, so "50000/month" becomes
            // "50000" above "/month". The fee from getPackageInfo() is used only when the
            // package's own fee is null or has no slash.
            if (pack.getFee() != null && pack.getFee().contains("/")) {
                StringBuilder sb = new StringBuilder(pack.getFee().toString());
                sb.insert(sb.indexOf("/"), "\n");
                view.mBottomTv.setText(sb.toString());
            } else if (pack.getPackageInfo() != null){
                if (pack.getPackageInfo().getFee() != null && pack.getPackageInfo().getFee().contains("/")){
                    StringBuilder sb = new StringBuilder(pack.getPackageInfo().getFee());
                    sb.insert(sb.indexOf("/"), "\n");
                    view.mBottomTv.setText(sb.toString());
                }
            }

            // Both branches set a background, so a reused row does not keep the selected look of
            // an earlier package.
            if (pack.isSelected()) {
                view.layoutRoot.setBackground(context.getDrawable(R.drawable.bg_item_package));
            } else {
                view.layoutRoot.setBackgroundColor(Color.TRANSPARENT);
            }

            // Status 1 gives the name a different top background; any other value uses the plain
            // one.
            if (pack.getStatus() == 1) {
                view.mToptv.setBackground(context.getDrawable(R.drawable.bg_top_item_package_selected));
            } else {
                view.mToptv.setBackground(context.getDrawable(R.drawable.bg_top_item_package));
            }

            // A new listener is created on every bind, so it captures this package and this
            // position.
            view.layoutRoot.setOnClickListener(new PackageGroupClickListener(this, view, pack, position));
        }
    }

    @Override
    public int getItemCount() {
        // packages must not be null, because size() is called on it directly.
        return packages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        public LinearLayout layoutRoot;
        @BindView(R.id.top_item_package_tv)
        public TextView mToptv;
        @BindView(R.id.bottom_item_package_tv)
        public TextView mBottomTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
