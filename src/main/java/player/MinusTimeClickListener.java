/*
 * Each click adds 10 seconds to the rewind amount kept in lastBrightness, in milliseconds. It
 * shows that amount as a negative seconds label and calls startRewind with the running total.
 */
package player;

import android.view.View;

public final class MinusTimeClickListener implements View.OnClickListener {
    private final PlayerController fragment;

    MinusTimeClickListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lastBrightness += 10000;

        // Integer division gives whole seconds; for example, going from 10000 to 20000 shows
        // "-20".
        int seconds = fragment.lastBrightness / 1000;
        fragment.backwardHintText.setText("-" + seconds);
        fragment.liveBadge.setText("-" + seconds);

        // The controls state decides which label is used: liveBadge while controls are hidden,
        // backwardHintText while they show. Both the label and actionButton2 appear only once the
        // total passes 10000, so a first step landing exactly on 10000 stays hidden.
        if (!fragment.playerFragment.isShowing) {
            if (fragment.lastBrightness > 10000) {
                fragment.actionButton2.setVisibility(View.VISIBLE);
                fragment.liveBadge.setVisibility(View.VISIBLE);
            } else {
                fragment.actionButton2.setVisibility(View.GONE);
                fragment.liveBadge.setVisibility(View.GONE);
            }
        } else {
            if (fragment.lastBrightness > 10000) {
                fragment.backwardHintText.setVisibility(View.VISIBLE);
                fragment.actionButton2.setVisibility(View.VISIBLE);
            } else {
                fragment.backwardHintText.setVisibility(View.INVISIBLE);
                fragment.actionButton2.setVisibility(View.GONE);
            }
        }

        fragment.startRewind(fragment.lastBrightness);
    }
}
