/*
 * Click listener whose onClick does nothing, so clicks on views that use it have no effect.
 */
package app.ui.banner;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
