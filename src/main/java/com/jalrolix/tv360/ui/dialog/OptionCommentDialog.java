package com.jalrolix.tv360.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class OptionCommentDialog extends Dialog {

	/**
	 * Only subclasses and classes in this package can call it. It passes Dialog the caller's context.
	 */
	protected OptionCommentDialog(Context context) {
		super(context);
	}

}
