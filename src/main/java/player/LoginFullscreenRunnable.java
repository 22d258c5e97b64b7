/*
 * Opens the login screen from fullscreen on behalf of the bottom player fragment. It first sets
 * pendingAction to "loginFullscreen", so that fragment can tell, when the result returns under
 * request code 111, what to resume.
 */
package player;

import android.content.Intent;

import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

final class LoginFullscreenRunnable implements Runnable {
    @Override
    public final void run() {
        AlticastBottomPlayerFragmentFilm mediaPlayerFragment = AlticastBottomPlayerFragmentFilm.instance;
        mediaPlayerFragment.pendingAction = "loginFullscreen";
        Intent intent = new Intent(mediaPlayerFragment.getActivity(), LoginActivity.class);
        mediaPlayerFragment.startActivityForResult(intent, 111);
    }
}
