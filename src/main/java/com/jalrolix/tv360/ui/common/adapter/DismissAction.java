/*
 * Popup action labelled with the no string; running it does nothing at all.
 */
package com.jalrolix.tv360.ui.common.adapter;

import ui.BaseDialogAction;

import com.seltevo.tv360.R;

public final class DismissAction extends BaseDialogAction {
    public DismissAction() {
        super(R.string.text_no);
    }

    @Override
    public void execute() {
    }
}
