/*
 * Handles a tap on a package tile in the dialog's list. The tapped tile is repainted as selected
 * at once, and its package is flagged selected while every package with a different id is cleared.
 * The same choice is then copied by index into the PackageRegisterDialog's own item list, and both
 * adapters are told to redraw.
 */
package com.jalrolix.tv360.ui.package_list;

import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.dialog.PackageRegisterDialog;

public final class PackageDialogClickListener implements View.OnClickListener {
    public final PackageGroupAdapterDialog dialog;
    public final PackageGroupAdapterDialog.ViewHolder holder;
    public final com.jalrolix.tv360.network.dto.Package pkg;
    public final int position;

    public PackageDialogClickListener(PackageGroupAdapterDialog adapter, PackageGroupAdapterDialog.ViewHolder holder, final com.jalrolix.tv360.network.dto.Package pkg, int position) {
        this.dialog = adapter;
        this.holder = holder;
        this.pkg = pkg;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.layoutRoot.setBackground(dialog.context.getDrawable(R.drawable.bg_item_package));
        holder.mToptv.setBackground(dialog.context.getDrawable(R.drawable.bg_top_item_package_selected));
        pkg.setSelected(true);
        for (final com.jalrolix.tv360.network.dto.Package p : dialog.packages) {
            // Entries that share the tapped package's id keep whatever flag they had.
            if (p.getPackageId() != pkg.getPackageId())
                p.setSelected(false);
        }

        if (dialog.listener != null) {
            PackageRegisterDialog callback = (PackageRegisterDialog) dialog.listener;
            int selectedPosition = position;
            // Only the item at the captured position ends up selected; with position 2 and four
            // items, indices 0, 1 and 3 are cleared.
            for (int i = 0; i < callback.adapterItems.size(); i++) {
                if (i == selectedPosition) {
                    ((com.jalrolix.tv360.network.dto.Package) callback.adapterItems.get(i)).setSelected(true);
                } else {
                    ((com.jalrolix.tv360.network.dto.Package) callback.adapterItems.get(i)).setSelected(false);
                }
            }
            callback.adapter.notifyDataSetChanged();
        }
        dialog.notifyDataSetChanged();
    }
}
