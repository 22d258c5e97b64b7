/*
 * Feeds a RecyclerView with package tiles for a dialog. Each row shows a package name, its fee
 * split over two lines and a background marking whether it is selected. Each bind attaches a
 * PackageDialogClickListener that changes the selected flags in packages and asks for a full
 * redraw, so every row is repainted from those flags.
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

import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.List;

public final class PackageGroupAdapterDialog extends RecyclerView.Adapter {
    public List<com.jalrolix.tv360.network.dto.Package> packages;
    public Context context;
    /**
     * Has no methods; PackageDialogClickListener casts it to PackageRegisterDialog, so on a tap
     * any other implementation throws ClassCastException.
     */
    public SelectionListener listener;
    /**
     * A positive value fixes each row's width in pixels with wrap-content height; zero or less
     * keeps the layout's own size.
     */
    public int itemWidth;

    public PackageGroupAdapterDialog(Context context, ArrayList<com.jalrolix.tv360.network.dto.Package> pkgGroups, int width) {
        this.packages = pkgGroups;
        this.context = context;
        this.itemWidth = width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_package, parent, false);
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lParam = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lParam);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        PackageGroupAdapterDialog adapter = this;
        final com.jalrolix.tv360.network.dto.Package pkg = packages.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps the text,
        // background and click listener of the package it showed before.
        if (pkg == null) return;
        // A null or blank name falls back to the package info's name; if that info is also null,
        // the top text is left as it was.
        if (!ReactiveUtils.isNullOrBlank(pkg.getName())) {
            vh.mToptv.setText(pkg.getName());
        } else {
            if (pkg.getPackageInfo() != null) {
                vh.mToptv.setText(pkg.getPackageInfo().getName());
            }
        }

        // A line break goes in before the first slash, so "10000/30 days" shows "10000" above "/30
        // days". If neither fee has a slash, the bottom text stays empty.
        vh.mBottomTv.setText("");
        // The package's own fee is used only when it has a slash; otherwise the package info's fee
        // is tried.
        if (pkg.getFee() != null && pkg.getFee().contains("/")) {
            final StringBuilder stringBuilder = new StringBuilder(pkg.getFee().toString());
            stringBuilder.insert(stringBuilder.indexOf("/"), "\n");
            vh.mBottomTv.setText(stringBuilder.toString());
        } else {
            if (pkg.getPackageInfo() != null) {
                if (pkg.getPackageInfo().getFee() != null) {
                    if (pkg.getPackageInfo().getFee().contains("/")) {
                        final StringBuilder stringBuilder = new StringBuilder(pkg.getPackageInfo().getFee());
                        stringBuilder.insert(stringBuilder.indexOf("/"), "\n");
                        vh.mBottomTv.setText(stringBuilder.toString());
                    }
                }
            }
        }

        // Both branches set both backgrounds, so a recycled holder never keeps its earlier look;
        // colour 0 makes the unselected root transparent.
        if (pkg.isSelected()) {
            vh.layoutRoot.setBackground(context.getDrawable(R.drawable.bg_item_package));
            vh.mToptv.setBackground(context.getDrawable(R.drawable.bg_top_item_package_selected));
        } else {
            vh.layoutRoot.setBackgroundColor(0);
            vh.mToptv.setBackground(context.getDrawable(R.drawable.bg_top_item_package));
        }
        // A new listener is built on each bind so it carries the row's current position and
        // package.
        vh.layoutRoot.setOnClickListener(new PackageDialogClickListener(adapter, vh, pkg, position));
    }


    @Override
    public int getItemCount() {
        return packages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_item_package_tv)
        public TextView mToptv;
        @BindView(R.id.bottom_item_package_tv)
        public TextView mBottomTv;
        @BindView(R.id.layout_root)
        public LinearLayout layoutRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectionListener {
    }
}
