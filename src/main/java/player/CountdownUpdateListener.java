/*
 * Updates the auto-next countdown while the animator runs. The progress bar follows every animated
 * value, and once per whole second the timer text is rebuilt with the seconds left shown in bold.
 */
package player;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;

public final class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final PlayerController player;
  public final ProgressBar progressBar;

  public CountdownUpdateListener(PlayerController controller, ProgressBar bar) {
    super();
    this.player = controller;
    this.progressBar = bar;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    // getAnimatedValue must return an Integer here, so the animator has to be an int animator or
    // this cast fails.
    int value = (int) animator.getAnimatedValue();
    float f1 = value;
    // This works out to 20 animated units per second. Example: value 40 gives curSecond 2, so the
    // text shows 3 seconds left; values that are not multiples of 20 change only the progress bar.
    float f2 = 100.0f / 5000 * 1000.0f;
    float curSecond = f1 / f2;
    if (Float.compare(value % f2, 0.0f) == 0) {
      String movie = player.boxType == Box.Type.FILM ? "Phim" : "Video";
      int remainderSec = (int) (5 - curSecond);
      String text = player.activity.getString(R.string.auto_next_timer_text, movie, remainderSec);
      SpannableStringBuilder spannable = new SpannableStringBuilder(text);
      int pIdx = text.lastIndexOf("sau");
      int sIdx = text.lastIndexOf("s");
      // The bold span starts four characters after the last "sau" in the text and ends at the last
      // "s", inclusive.
      spannable.setSpan(new StyleSpan(Typeface.BOLD), pIdx + 4, sIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      player.autoNextTimerText.setText(spannable);
    }
    progressBar.setProgress(value);
  }
}
