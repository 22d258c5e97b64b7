/*
 * Fills FilmRelativeListFragment's four view fields from the inflated layout and fails if any of
 * those views is missing or has the wrong type. There are no click bindings, so unbind only resets
 * the fields.
 */
package com.seltevo.tv360.filmdetail.fragment.relate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class FilmRelativeListFragment_ViewBinding implements Unbinder {
	public FilmRelativeListFragment target;

	@UiThread
	public FilmRelativeListFragment_ViewBinding(FilmRelativeListFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.relate_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.pgLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'pgLoadMore'", ProgressBar.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
		target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FilmRelativeListFragment target = this.target;
		// A second call throws because the first call has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.pgLoadMore = null;
		target.progressBar = null;
		target.noDataTv = null;
	}
}
