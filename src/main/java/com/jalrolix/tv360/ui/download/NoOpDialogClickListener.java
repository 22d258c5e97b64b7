/*
 * A dialog click listener that ignores every click, whichever button was pressed.
 */
package com.jalrolix.tv360.ui.download;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
