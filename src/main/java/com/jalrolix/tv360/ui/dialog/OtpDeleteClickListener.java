/*
 * Forwards taps on the delete icon to onDeleteAllOtp. Its ButterKnife base class filters rapid
 * repeat clicks before doClick runs.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// binding
public final class OtpDeleteClickListener extends DebouncingOnClickListener {

	public final InputOtpDialog dialog;

	public OtpDeleteClickListener(InputOtpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void doClick(View view) {
		dialog.onDeleteAllOtp();
	}

}
