/*
 * Applies user drags on the volume seek bar through the controller and restarts a four-second
 * delayed UI message 100, pushing the timer back with every change.
 */
package player;

import android.os.Message;
import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerController fragment;

    public VolumeSeekListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            Message msg = fragment.uiHandler.obtainMessage(100);
            fragment.uiHandler.removeMessages(100);
            fragment.uiHandler.sendMessageDelayed(msg, 4000L);

            // Unlike brightness, progress is passed unchanged, with no division by 100.
            PlayerController.adjustVolume(fragment, 0.0, progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
