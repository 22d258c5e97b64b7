/*
 * Shows download quality options as radio rows in a RecyclerView. Each row is inflated from one
 * layout and filled from the DownloadInfo at its position. Each row also gets a
 * DownloadItemClickListener, which reads this adapter's items and listener fields to record the
 * choice and leave a single item checked.
 */
package com.jalrolix.tv360.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import app.base.BaseActivity;
import com.jalrolix.tv360.network.dto.DownloadInfo;
import com.jalrolix.tv360.ui.download.ChooseQualityDownloadFragment;

import java.util.ArrayList;
import java.util.List;

public final class DownloadAdapter extends RecyclerView.Adapter {

	public Context context;
	/**
	 * The list is held by reference, and the click listener flips the checked flags on these same
	 * objects.
	 */
	public List<DownloadInfo> items;
	/**
	 * The field is typed as the interface, but the click listener casts it to
	 * QualityDownloadHandler, which is the only type the constructor accepts.
	 */
	public ChooseQualityDownloadFragment.QualityDownloadListener listener;

	public DownloadAdapter(BaseActivity context, ArrayList items,
						   ChooseQualityDownloadFragment.QualityDownloadHandler listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_choose_download, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		DownloadInfo info = items.get(position);
		viewHolder.tvTitle.setText(info.getTitle());
		// Only the last row hides its divider line, so the list has no trailing separator.
		if (position == items.size() - 1) {
			viewHolder.viewLine.setVisibility(View.GONE);
		}
		// Only the checked item gets the selected radio drawable; the other rows keep whatever
		// background the layout gives them.
		if (info.getCheked()) {
			viewHolder.buttonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.button_radio_selected));
		}
		viewHolder.rootView.setOnClickListener(new DownloadItemClickListener(this, info, position));
		// Holders are never recycled, so the one-way changes above, the hidden line and the
		// selected drawable, never carry over to a row at another position.
		viewHolder.setIsRecyclable(false);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvTitleDownload)
		public TextView tvTitle;
		@BindView(R.id.button_radio)
		public ImageView buttonRadio;
		@BindView(R.id.view_line)
		public View viewLine;

		public View rootView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.rootView = itemView;
		}
	}
}
