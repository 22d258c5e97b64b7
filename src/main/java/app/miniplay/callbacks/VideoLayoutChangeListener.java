/*
 * Layout listener for the top player's video area. Whenever any edge of the view moves, it
 * measures the visible rectangle of the big video layout and passes it to the home activity as the
 * picture-in-picture source rectangle.
 */
package app.miniplay.callbacks;

import android.graphics.Rect;
import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;

public final class VideoLayoutChangeListener implements View.OnLayoutChangeListener {
   public final AlticastTopPlayerFragmentBase topPlayer;

   @Override
   public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      int defaultState = AlticastTopPlayerFragmentBase.DEFAULT_STATE;
      // A layout pass that leaves all four edges unchanged is ignored, so the rectangle is only
      // recomputed on a real move or resize.
      if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
         Rect sourceRectHint = new Rect();
         // getLocalVisibleRect fills the rectangle in the big video layout's own coordinates.
         this.topPlayer.layoutVideoBig.getLocalVisibleRect(sourceRectHint);
         HomeBoxActivity.instance.setPictureInPictureSourceRect(sourceRectHint);
      }

   }

   public VideoLayoutChangeListener(AlticastTopPlayerFragmentBase topPlayer) {
      this.topPlayer = topPlayer;
   }
}
