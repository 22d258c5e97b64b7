/*
 * Sets HomeBoxActivity's shared isActive flag to false on each click of the attached view.
 */
package player;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/** Xóa cờ isActive của HomeBoxActivity */
public final class ClearFlagClickListener implements android.view.View.OnClickListener {
  @Override
  public final void onClick(android.view.View v) {
    HomeBoxActivity.instance.isActive = false;
  }
}
