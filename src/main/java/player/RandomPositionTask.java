/*
 * TimerTask that moves durationText to a random point inside the root view. It also sets the
 * host's outer playerState to 1 when a callback is present. The position is computed on the timer
 * thread, while the view changes are posted to the UI thread.
 */
package player;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;

import java.security.SecureRandom;
import java.util.Random;
import java.util.TimerTask;

final class RandomPositionTask extends TimerTask {
    private final PlayerController fragment;

    RandomPositionTask(PlayerController fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The cast assumes any non-null callback is a PlayerHost.
        if (fragment.callback != null)
            ((AlticastTopPlayerFragmentBase.PlayerHost) fragment.callback).outer.playerState = 1;

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final int width = fragment.rootView.getWidth();
        final int height = fragment.rootView.getHeight();

        // nextFloat is in [0, 1), so x stays in [0, width) and y in [0, height).
        final Random random = new SecureRandom();
        final int x = (int) (random.nextFloat() * width);
        final int y = (int) (random.nextFloat() * height);

        // Zero margins leave setX and setY as the only things placing the view.
        params.setMargins(0, 0, 0, 0);

        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (fragment.durationText != null) {
                    fragment.durationText.setLayoutParams(params);
                    // The position is clamped so the view stays inside the root; for example, with
                    // width 1000, x 900 and a view 200 wide, 900 + 200 > 1000, so x becomes 800.
                    fragment.durationText.setY(y + fragment.durationText.getHeight() > height ? height - fragment.durationText.getHeight() : y);
                    fragment.durationText.setX(x + fragment.durationText.getWidth() > width ? width - fragment.durationText.getWidth() : x);
                }
            }
        });
    }
}
