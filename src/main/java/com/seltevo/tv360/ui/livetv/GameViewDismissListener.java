/*
 * Implements the game view listener with empty show and dismiss callbacks, so both events are
 * ignored.
 */
package com.seltevo.tv360.ui.livetv;

import z8.GameViewListener;

public final class GameViewDismissListener implements GameViewListener {

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onShow() {
    }
}
