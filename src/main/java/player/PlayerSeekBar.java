/*
 * An AppCompat seek bar with only the two standard constructors, so it can be created in code or
 * inflated from a layout with attributes.
 */
package player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the player controls, passed to the seek listener of the media controller.
 */
public class PlayerSeekBar extends AppCompatSeekBar {

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
