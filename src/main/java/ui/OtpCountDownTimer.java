/*
 * Counts down an OTP entry window in one-second ticks, showing the remaining whole seconds on the
 * dialog and dismissing the dialog when time runs out.
 */
package ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.network.EventTracker;

import com.jalrolix.tv360.ui.dialog.InputOtpDialog;

public final class OtpCountDownTimer extends CountDownTimer {
    public final InputOtpDialog dialog;

    public OtpCountDownTimer(InputOtpDialog dialog, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        this.dialog.tvCountdown.setVisibility(View.INVISIBLE);
        this.dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView tvCountdown = this.dialog.tvCountdown;
        if (tvCountdown != null) {
            // Integer division truncates, so for example 59,999 ms shows as 59 seconds.
            tvCountdown.setText(EventTracker.formatSeconds((int) (millisUntilFinished / 1000L)));
        } else {
            // Once the countdown view is gone, the timer stored on the dialog is stopped instead
            // of updated.
            this.dialog.countDownTimer.cancel();
        }
    }
}
