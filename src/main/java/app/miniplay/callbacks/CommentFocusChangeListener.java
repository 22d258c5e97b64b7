/*
 * Focus handler for the comment input that switches its container between an active look and an
 * idle look. The active look uses the comment-box drawable, 16/10 dp padding and a visible cursor.
 * The idle look uses a solid dark background, narrower padding and a hidden cursor, and it closes
 * the keyboard. When focus arrives and the user is not logged in, the handler records a pending
 * "comment" action and asks for login instead.
 */
package app.miniplay.callbacks;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import app.helper.ScreenUtils;
import app.prefs.AppPrefs;

public final class CommentFocusChangeListener implements View.OnFocusChangeListener {
   public final AlticastBottomPlayerFragmentFilm film;

   public CommentFocusChangeListener(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   @SuppressLint("UseCompatLoadingForDrawables")
   public final void onFocusChange(View v, boolean hasFocus) {
      AlticastBottomPlayerFragmentFilm film = this.film;
      if (hasFocus) {
         // Only the first focus while logged out is redirected. Once pendingAction holds any
         // value, focus goes on to the active look even without a login.
         if (!AppPrefs.isLoggedIn(film.getHostActivity()) && film.pendingAction == null) {
            film.pendingAction = "comment";
            // Clearing focus here makes Android call this listener again with hasFocus false,
            // which puts the box back into its idle look.
            film.messageInput.clearFocus();
            film.requireLogin();
            return;
         }

         film.messageInput.setCursorVisible(true);
         film.containerTextInput.setBackground(film.getResources().getDrawable(R.drawable.bg_comment_box));
         // The padding is converted from dp on each call: 16 dp left and right, 10 dp top and
         // bottom.
         film.containerTextInput.setPadding((int)ScreenUtils.dpToPx(16, film.getHostActivity()), (int)ScreenUtils.dpToPx(10, film.getHostActivity()), (int)ScreenUtils.dpToPx(16, film.getHostActivity()), (int)ScreenUtils.dpToPx(10, film.getHostActivity()));
      } else {
         film.messageInput.setCursorVisible(false);
         film.containerTextInput.setBackgroundColor(Color.parseColor("#141414"));
         // In the idle look the left padding is 0 and the right padding is 4 dp, while top and
         // bottom stay at 10 dp.
         film.containerTextInput.setPadding(0, (int)ScreenUtils.dpToPx(10, film.getHostActivity()), (int)ScreenUtils.dpToPx(4, film.getHostActivity()), (int)ScreenUtils.dpToPx(10, film.getHostActivity()));
         film.hideKeyboard();
      }

   }
}
