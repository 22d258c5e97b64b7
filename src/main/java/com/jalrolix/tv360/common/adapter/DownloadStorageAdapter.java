/*
 * Lists storage locations for downloads as radio rows in a RecyclerView, reusing the layout of the
 * download choice rows. Each row shows the title of the DownloadStorageInfo at its position and
 * marks the checked one with the selected radio drawable. Taps go to a
 * DownloadStorageClickListener built with this adapter, the item and its position.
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
import com.jalrolix.tv360.network.dto.DownloadStorageInfo;
import com.jalrolix.tv360.ui.download.ChooseStorageDownloadFragment;

import java.util.ArrayList;
import java.util.List;

public final class DownloadStorageAdapter extends RecyclerView.Adapter {

	public Context context;
	public List<DownloadStorageInfo> items;
	/**
	 * The field is declared as the listener interface, though the constructor only accepts a
	 * StorageDownloadHandler.
	 */
	public ChooseStorageDownloadFragment.StorageDownloadListener listener;

	public DownloadStorageAdapter(BaseActivity context, ArrayList items,
						   ChooseStorageDownloadFragment.StorageDownloadHandler listener) {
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
		DownloadStorageInfo info = items.get(position);
		viewHolder.tvTitle.setText(info.getTitle());
		// For example, with three items only position 2 hides its divider.
		if (position == items.size() - 1) {
			viewHolder.viewLine.setVisibility(View.GONE);
		}
		// The drawable is only ever set, never reset, which is correct only because holders are
		// not reused.
		if (info.getCheked()) {
			viewHolder.buttonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.button_radio_selected));
		}
		viewHolder.rootView.setOnClickListener(new DownloadStorageClickListener(this, info, position));
		// Turning recycling off keeps each holder tied to one position, so its conditional styling
		// never leaks into another row.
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
