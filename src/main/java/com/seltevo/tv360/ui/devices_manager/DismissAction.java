/*
 * A popup action that, when run, only dismisses the popup passed to it, as the devices screen uses
 * for its cancel choice.
 */
package com.seltevo.tv360.ui.devices_manager;

import com.seltevo.tv360.ui.dialog.MyPopup;

import action.ClickableAction;

public final class DismissAction extends ClickableAction {
    public final MyPopup popup;

    public DismissAction(String name, MyPopup popup) {
        super(name);
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        popup.dismiss();
    }
}
