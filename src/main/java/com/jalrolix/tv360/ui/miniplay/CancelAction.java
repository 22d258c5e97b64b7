/*
 * A dialog action built from the text_no string resource; running it does nothing.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.seltevo.tv360.R;

import ui.BaseDialogAction;

public final class CancelAction extends BaseDialogAction {
    @Override
    public final void execute() {

    }

    public CancelAction() {
        super(R.string.text_no);
    }
}
