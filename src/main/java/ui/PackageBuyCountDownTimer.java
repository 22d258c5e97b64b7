/*
 * Counts down in one-second ticks on the package purchase dialog, showing the remaining whole
 * seconds. When time runs out it hides the countdown and shows the resend-OTP control, leaving the
 * dialog open.
 */
package ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.network.EventTracker;

import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;

public final class PackageBuyCountDownTimer extends CountDownTimer {
    public final PackageBuyPartDialog dialog;

    public PackageBuyCountDownTimer(PackageBuyPartDialog dialog, long millisInFuture) {
        // Ticks every 1,000 ms, so onTick receives about one second less on each call.
        super(millisInFuture, 1000L);
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        this.dialog.tvCountdown.setVisibility(View.INVISIBLE);
        this.dialog.tvResendOtp.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView tvCountdown = this.dialog.tvCountdown;
        if (tvCountdown != null) {
            // Whole seconds only: 4,500 ms remaining is shown as 4.
            tvCountdown.setText(EventTracker.formatSeconds((int) (millisUntilFinished / 1000L)));
        } else {
            // Without a countdown view, the dialog's timer is cancelled and no further ticks
            // update anything.
            this.dialog.countDownTimer.cancel();
        }
    }
}
