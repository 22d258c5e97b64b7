/*
 * Click listener whose handler does nothing; attaching it makes a view clickable with no effect.
 */
package player;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
