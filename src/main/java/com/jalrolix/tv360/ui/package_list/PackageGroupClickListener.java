/*
 * Handles a tap on a package tile in PackageGroupAdapter. The tile is repainted as selected at
 * once, the tapped package is flagged selected and every package with a different id is cleared.
 * Then the adapter's listener gets onItemMoved with the captured position and the adapter's
 * viewType, and the adapter redraws in full.
 */
package com.jalrolix.tv360.ui.package_list;

import android.view.View;

import com.seltevo.tv360.R;

public final class PackageGroupClickListener implements View.OnClickListener {
    public final PackageGroupAdapter adapter;
    public final PackageGroupAdapter.ViewHolder holder;
    public final com.jalrolix.tv360.network.dto.Package pkg;
    public final int position;

    public PackageGroupClickListener(PackageGroupAdapter adapter, PackageGroupAdapter.ViewHolder holder, final com.jalrolix.tv360.network.dto.Package pkg, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.pkg = pkg;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.layoutRoot.setBackground(adapter.context.getDrawable(R.drawable.bg_item_package));
        holder.mToptv.setBackground(adapter.context.getDrawable(R.drawable.bg_top_item_package_selected));
        pkg.setSelected(true);
        for (final com.jalrolix.tv360.network.dto.Package p : adapter.packages) {
            if (p.getPackageId() != pkg.getPackageId())
                p.setSelected(false);
        }
        // With no listener set, only the flags and the redraw change.
        if (adapter.listener != null) {
            adapter.listener.onItemMoved(position, adapter.viewType);
        }
        adapter.notifyDataSetChanged();
    }
}
