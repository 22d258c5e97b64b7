/*
 * A GameViewListener whose cancel and dismiss callbacks both do nothing when called.
 */
package com.seltevo.tv360.ui.home;

import gameview.GameViewListener;

public final class EmptyDismissListener implements GameViewListener {
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDismiss() {
    }
}
