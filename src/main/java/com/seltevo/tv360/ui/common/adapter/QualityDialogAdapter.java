/*
 * Shows the audio or video tracks of a player as rows in a quality-selection list. Each TrackDTO
 * row displays a short resolution label and a check mark when the track is checked. A tap is
 * handed to an ItemClickListener built with the row's holder, track and position.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.TrackDTO;

import adapter.BaseListAdapter;
import adapter.BaseViewHolder;

public final class QualityDialogAdapter extends BaseListAdapter {
    public QualitySelectListener listener;

    public interface QualitySelectListener {
    }

    public QualityDialogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder always returns an ItemHolder.
        ItemHolder itemHolder = (ItemHolder) holder;
        TrackDTO track = (TrackDTO) items.get(position);
        // An empty or null resolution leaves tvTitle as it was, so a recycled holder keeps the
        // previous row's label.
        if (!TextUtils.isEmpty(track.getResolution())) {
            if (track.getResolution().contains("x")) {
                // Keeps the part after the first "x", e.g. "1920x1080": indexOf gives 4,
                // substring(5) gives "1080", displayed as "1080p". A value without "x" is shown
                // unchanged.
                String substring = track.getResolution().substring(track.getResolution().indexOf("x") + 1);
                itemHolder.tvTitle.setText(substring + "p");
            } else {
                itemHolder.tvTitle.setText(track.getResolution());
            }
        }

        // Both branches set visibility so a recycled holder never keeps the check mark of an
        // earlier track.
        if (track.isChecked()) {
            itemHolder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            itemHolder.ivCheck.setVisibility(View.GONE);
        }
        itemHolder.rootView.setOnClickListener(new ItemClickListener(itemHolder, track, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_quality_dialog, viewGroup, false));
    }

    public class ItemHolder extends BaseViewHolder<TrackDTO> {
        @BindView(R.id.ivCheck)
        public ImageView ivCheck;

        @BindView(R.id.rootView)
        public ConstraintLayout rootView;

        @BindView(R.id.tvTitle)
        public FontTextView tvTitle;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
