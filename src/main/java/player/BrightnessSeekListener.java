/*
 * Turns user drags on a brightness seek bar into a brightness level for the player controller.
 * Each change also restarts a four-second delayed UI message.
 */
package player;

import android.os.Message;
import android.widget.SeekBar;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerController fragment;

    public BrightnessSeekListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps progress to a fraction by dividing by 100; for example, progress 65 gives 0.65.
            float brightness = progress / 100.0f;

            // The message is obtained before the removal but is not queued yet, so
            // removeMessages(101) clears only older pending ones and just the latest drag's timer
            // stays scheduled.
            Message msg = fragment.uiHandler.obtainMessage(101);
            fragment.uiHandler.removeMessages(101);
            fragment.uiHandler.sendMessageDelayed(msg, 4000L);

            PlayerController.adjustBrightness(fragment, 0.0, brightness);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
