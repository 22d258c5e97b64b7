/*
 * Lists DRM name/content entries in sections. An entry with null content is a header (type 0), an
 * entry with content is a row (type 1), and the row just before a header or at the end of the list
 * is a last row (type 2), which gets a border background. getItemViewType picks the type,
 * onCreateViewHolder inflates the layout for it, and onBindViewHolder fills the text.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.DrmInfo;

import java.util.ArrayList;
import java.util.List;

public final class DrmInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<DrmInfo> drmInfos;

    /**
     * Keeps the given list itself; it must be non-null, because getItemCount reads its size.
     */
    public DrmInfoAdapter(ArrayList<DrmInfo> drmInfos) { this.drmInfos = drmInfos;  }

    @Override
    public int getItemCount() { return drmInfos.size(); }

    @Override
    public int getItemViewType(int position) {
        // For contents [null, "a", "b", null, "c"] the types are 0, 1, 2, 0, 2.
        DrmInfo item = drmInfos.get(position);
        if (item.getContent() == null)
        {
            return 0;
        }
        else if (position+1 < drmInfos.size() && drmInfos.get(position+1).getContent() == null) {
            return 2;
        }
        else if (position == drmInfos.size()-1) {
            return 2;
        }
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DrmInfo drmInfo = drmInfos.get(position);

        switch (holder.getItemViewType())
        {
            case 0: // chuoi chua dong noi dung (Content == null)
            {
                ViewHolderHeader viewHolder = (ViewHolderHeader) holder;
                String name = drmInfo.getName();
                viewHolder.tvDrmInfoName.setText(name);
                break;
            }

            case 1: //  chuoi chua dong noi dung
            {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvDrmInfoName.setText(drmInfo.getName());
                viewHolder.tvDrmInfoContent.setText(drmInfo.getContent());
                break;
            }

            case 2: //  chuoi chua dong noi dung cuoi cung
            {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvDrmInfoName.setText(drmInfo.getName());
                viewHolder.tvDrmInfoContent.setText(drmInfo.getContent());
                // RecyclerView reuses holders only within one view type, so type-1 rows never
                // inherit this background.
                viewHolder.layourDrmInfo.setBackgroundResource(R.drawable.boder_no_top);
                break;
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share one layout; only binding tells them apart.
        if (viewType == 0) {
            View v = ListOutlines.inflate(parent, R.layout.item_drm_info_header, parent, false);
            return new ViewHolderHeader(v);
        }
        else {
            View v = ListOutlines.inflate(parent, R.layout.item_drm_info, parent, false);
            return new ViewHolder(v);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDrmInfoName)
        public TextView tvDrmInfoName;

        @BindView(R.id.tvDrmInfoContent)
        public TextView tvDrmInfoContent;

        @BindView(R.id.layout_item_drm_info)
        public LinearLayout layourDrmInfo;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDrmInfoName)
        public TextView tvDrmInfoName;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
