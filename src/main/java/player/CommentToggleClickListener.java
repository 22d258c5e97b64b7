/*
 * Click listener that shows or hides the comment area held in castLayout. It also records the
 * choice in commentsHidden and swaps the toggle icon to match.
 */
package player;

import android.view.View;

import com.seltevo.tv360.R;

public final class CommentToggleClickListener implements View.OnClickListener {
    private final PlayerController fragment;

    CommentToggleClickListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only GONE counts as hidden, so a layout that is INVISIBLE takes the else branch and
        // becomes GONE.
        if (fragment.castLayout.getVisibility() == View.GONE) {
            fragment.commentsHidden = false;
            fragment.castLayout.setVisibility(View.VISIBLE);
            fragment.commentToggle.setImageResource(R.drawable.ic_hide_comment);
        } else {
            fragment.commentsHidden = true;
            fragment.castLayout.setVisibility(View.GONE);
            fragment.commentToggle.setImageResource(R.drawable.ic_show_comment);
        }
    }
}
