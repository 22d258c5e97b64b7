/*
 * For each storage volume in a StorageManagerSmartDownload, shows how much space smart download
 * may use. Binding names the volume and reads its root directory. It then sets a 0 to 100 seek bar
 * to the allowed bytes as a share of that directory's usable space, and prints the allowance in
 * gigabytes. Seek bar changes go to a StorageSeekBarListener given this adapter, the holder, the
 * path, the position and the row's data.
 */
package com.jalrolix.tv360.common.adapter;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageVolume;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import app.base.BaseActivity;
import com.jalrolix.tv360.network.dto.ManagerSmartDownload;
import com.jalrolix.tv360.network.dto.StorageManagerSmartDownload;
import com.jalrolix.tv360.ui.download.SmartDownloadFragment;

import java.io.File;
import java.lang.reflect.Field;

public final class ManagerStorageSmartDownloadAdapter extends RecyclerView.Adapter {

	public Context context;
	public StorageManagerSmartDownload storage;
	public SmartDownloadFragment.StorageChangeListener listener;

	public ManagerStorageSmartDownloadAdapter(BaseActivity context, StorageManagerSmartDownload storage,
						   SmartDownloadFragment.StorageChangeHandler listener) {
		this.context = context;
		this.storage = storage;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// The row count is read from the storage object's list on every call, so it follows
		// changes to that list.
		return storage.getManagerSmartDownloadList().size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_manager_storage_smart_download, parent, false);
		return new ViewHolder(view);
	}

	@RequiresApi(api = Build.VERSION_CODES.N)
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		ManagerSmartDownload managerSmartDownload = storage.getManagerSmartDownloadList().get(position);
		// The label depends on the volume's description text. An exact "Internal storage" uses the
		// localised string, and "SD card" gets its position appended, for example "SD card1" at
		// position 1. Any other description leaves the label untouched.
		if (("Internal storage").equals(managerSmartDownload.getStorageVolume().getDescription(context))) {
			viewHolder.tvManagerStorage.setText(context.getString(R.string.text_internalstorage));
		} else if (("SD card").equals(managerSmartDownload.getStorageVolume().getDescription(context))) {
			viewHolder.tvManagerStorage.setText("SD card" + position);
		}

		final StorageVolume volume = managerSmartDownload.getStorageVolume();
		File path;

		// The volume's root path is a hidden field, read through reflection
		try {
			@SuppressWarnings("JavaReflectionMemberAccess")
			Field volumeField = StorageVolume.class.getDeclaredField("mPath");
			volumeField.setAccessible(true);
			path = (File) volumeField.get(volume);
		} catch (Exception e) {
			// A failed lookup is rethrown unchecked, so the bind stops with an exception rather
			// than showing a row without a path.
			throw new RuntimeException(e);
		}

		// The percentage is based on the space usable on the volume, not on its total capacity.
		long totalBytes = path.getUsableSpace();

		viewHolder.seekBarStorageProgress.setMax(100);
		// For example, an allowance of 2,000,000,000 bytes with 8,000,000,000 bytes usable gives
		// 25. Zero usable space shows 0 instead of dividing by zero.
		viewHolder.seekBarStorageProgress.setProgress(totalBytes > 0 ? (int) ((managerSmartDownload.getStorageAllow() * 100L) / totalBytes) : 0);
		// Shows decimal gigabytes to two places, for example 2,500,000,000 bytes as 2.50,
		// formatted with the default locale.
		viewHolder.tvStorage.setText(String.format("%.2f", managerSmartDownload.getStorageAllow() / 1E9));

		viewHolder.seekBarStorageProgress.setOnSeekBarChangeListener(new StorageSeekBarListener(this, viewHolder, path, position, managerSmartDownload));
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_manager_storage)
		public TextView tvManagerStorage;
		@BindView(R.id.storage_progress)
		public SeekBar seekBarStorageProgress;
		@BindView(R.id.tv_storage)
		public TextView tvStorage;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
