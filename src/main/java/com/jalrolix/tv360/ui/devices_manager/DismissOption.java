/*
 * Popup action whose handler only dismisses the MyPopup it was built with; the device screen uses
 * it as its cancel choice.
 */
package com.jalrolix.tv360.ui.devices_manager;

import com.jalrolix.tv360.ui.dialog.MyPopup;

import ui.BaseDialogAction;

public final class DismissOption extends BaseDialogAction {
    private final MyPopup popup;
    public DismissOption(final String title, MyPopup popup) {
        super(title);
        this.popup = popup;
    }

    @Override
    public void dismissPopup() {
        popup.dismiss();
    }
}
