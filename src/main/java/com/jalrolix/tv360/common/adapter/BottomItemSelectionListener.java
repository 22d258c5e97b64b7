/*
 * Holds the bottom selection fragment so that item click handlers, such as the one in
 * ItemsAdapter, can reach it and dismiss it.
 */
package com.jalrolix.tv360.common.adapter;

public final class BottomItemSelectionListener implements BottomItemSelectionFragment.ItemSelectListener {

	public final BottomItemSelectionFragment fragment;

	public BottomItemSelectionListener(BottomItemSelectionFragment bottomItemSelectionFragment) {
		this.fragment = bottomItemSelectionFragment;
	}
}
