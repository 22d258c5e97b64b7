/*
 * Forwards each change to the OTP field's text to onTextOtpChange. This includes programmatic
 * clears, so the button and icon states follow every edit. The before and after callbacks are left
 * empty.
 */
package com.jalrolix.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

// binding
public final class OtpTextWatcher implements TextWatcher {

	public final InputOtpDialog dialog;

	public OtpTextWatcher(InputOtpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		dialog.onTextOtpChange();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void afterTextChanged(Editable s) { }

}
