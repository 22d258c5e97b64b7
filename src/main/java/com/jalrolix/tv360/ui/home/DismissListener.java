/*
 * Implements GameViewCallback with empty handlers, so dismiss and cancel events are ignored.
 */
package com.jalrolix.tv360.ui.home;

import game.GameViewCallback;

public final class DismissListener implements GameViewCallback  {

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }
}
