/*
 * Shows DRM information as one flat list split into sections. An item whose content is null is a
 * section header, and the items after it, up to the next header, are name and content rows.
 * getItemViewType decides each position's role. onCreateViewHolder inflates the header layout for
 * headers and one shared detail layout for both row kinds, and onBindViewHolder fills the texts
 * and gives each section's last row the boder_no_top background.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.DrmInfo;

import java.util.ArrayList;
import java.util.List;

public final class DrmInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * It must be non-null. Headers are the entries whose content is null.
     */
    public List<DrmInfo> items;
    public DrmInfoAdapter(ArrayList<DrmInfo> data) {
        super();
        this.items = data;
    }

    // 0: header, 1: row, 2: last row of a section
    @Override
    public int getItemViewType(int position) {
        // Example: contents [null, a, b, null, c] give types 0, 1, 2, 0, 2, because b is followed
        // by a header and c is the final item.
        if(items.get(position).getContent() == null) {
            return 0;
        } else {
            int next = position + 1;
            if(next<items.size() && items.get(next).getContent() == null) {
                return 2;
            } else {
                if(position == items.size() -1) {
                    return 2;
                }
                return 1;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drm_info_header, parent, false);
            viewHolder = new DrmInfoAdapter.ViewHolderHeader(v);
        } else {
            // Types 1 and 2 share item_drm_info, so the two kinds differ only in what
            // onBindViewHolder sets.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drm_info, parent, false);
            viewHolder = new DrmInfoAdapter.ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DrmInfo item = items.get(position);
        // The switch reads the holder's own type, which RecyclerView took from getItemViewType, so
        // it agrees with the casts below.
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
                String headerUrl = item.getName();
                viewHolderHeader.tvDrmInfoName.setText(headerUrl);
                break;
            case 1: {
                ViewHolder infoHolder = (ViewHolder) holder;

                infoHolder.tvDrmInfoName.setText(item.getName());
                infoHolder.tvDrmInfoContent.setText(item.getContent());
                break;
            }
            case 2:
                ViewHolder infoHolder = (ViewHolder) holder;

                infoHolder.tvDrmInfoName.setText(item.getName());
                infoHolder.tvDrmInfoContent.setText(item.getContent());
                // Only type 2 sets a background here. Type 1 leaves the background as it is.
                infoHolder.layourDrmInfo.setBackgroundResource(R.drawable.boder_no_top);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDrmInfoName)
        public TextView tvDrmInfoName;

        public ViewHolderHeader(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDrmInfoName)
        public TextView tvDrmInfoName;
        @BindView(R.id.tvDrmInfoContent)
        public TextView tvDrmInfoContent;
        @BindView(R.id.layout_item_drm_info)
        public LinearLayout layourDrmInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
