package com.jalrolix.tv360.ui.dialog;

import android.app.Dialog;

public class OptionCommentDialog extends Dialog {

	/**
	 * Only subclasses and classes in this package can call it. It passes Dialog a null context.
	 */
	protected OptionCommentDialog() {
		super(null);
	}

}
