/*
 * Handles a tap on a download quality row. It saves the tapped quality's resolution to the app
 * preferences, then makes the tapped item the only checked one and redraws the whole list.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;

import app.base.BaseActivity;
import app.prefs.AppPrefs;
import com.jalrolix.tv360.network.dto.DownloadInfo;
import com.jalrolix.tv360.ui.download.ChooseQualityDownloadFragment;

public final class DownloadItemClickListener implements View.OnClickListener {

	public final DownloadAdapter adapter;
	public final DownloadInfo info;
	public final int position;

	public DownloadItemClickListener(DownloadAdapter adapter, DownloadInfo info, int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}

	@Override
	public final void onClick(android.view.View view) {
		// Tapping the row that is already checked does nothing.
		if (info.getCheked()) {
			return;
		}

		ChooseQualityDownloadFragment.QualityDownloadListener listener = this.adapter.listener;

		int usableIndex = position;

		// The listener is cast to QualityDownloadHandler to reach its fragment. The row position
		// then indexes the fragment's quality list, so that list and the adapter's items must
		// share the same order.
		BaseActivity activity = ((ChooseQualityDownloadFragment.QualityDownloadHandler) listener).fragment.getHostActivity();
		AppPrefs.setQualityDownload((((ChooseQualityDownloadFragment.QualityDownloadHandler) listener).fragment.qualityList.get(usableIndex)).getResolution(), activity);

		for (DownloadInfo info : this.adapter.items) {
			info.setCheked(false);
		}
		info.setCheked(true);
		this.adapter.notifyDataSetChanged();
	}
}
