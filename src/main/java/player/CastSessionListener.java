/*
 * Reacts to Cast session events for the player. On connect, when a page title is set, it resets
 * the local player and saves the current playback position on HomeBoxActivity. Then, for VOD, film
 * or live content whose detail is loaded in MiniPlayManager, it queues the current ExoPlayer media
 * item in HomeBoxActivity's castMediaItems. On disconnect it only clears MiniPlayManager's
 * cast-connected flag.
 */
package player;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.framework.CastSession;
import com.jalrolix.tv360.cast.CastController;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;

public final class CastSessionListener implements CastController.SessionListener {
  public final PlayerController player;

  public CastSessionListener(PlayerController controller) {
    super();
    this.player = controller;
  }

  @Override
  public final void onApplicationConnected(CastSession session) {
    // A null or empty pageTitle skips everything, including setCastConnected(true).
    if (player.pageTitle != null && !"".equals(player.pageTitle)) {
      player.resetPlayer(false);
      PlayerView pv = player.playerView;
      if (pv != null && pv.getPlayer() != null) {
        // The position is read from the PlayerView's player after resetPlayer(false), while the
        // queued media item comes from the separate exoPlayer field.
        HomeBoxActivity.instance.castPosition = player.playerView.getPlayer().getCurrentPosition();
      }
      Box.Type type = player.boxType;
      if (type == Box.Type.VOD) {
        if (MiniPlayManager.getInstance().videoDetail != null
            && MiniPlayManager.getInstance().videoDetail.getVideoDetail() != null) {
          HomeBoxActivity.instance.castMediaItems.add(player.exoPlayer.getCurrentMediaItem());
        }
      } else if (type == Box.Type.FILM) {
        // The cover lookup runs only when TextOutlines.partCount(...) on the film detail exceeds 1.
        if (MiniPlayManager.getInstance().filmDetail != null
            && MiniPlayManager.getInstance().filmDetail.getParts() != null
            && MiniPlayManager.getInstance().filmDetail.getParts().getContents() != null
            && android.support.v4.media.TextOutlines.partCount(MiniPlayManager.getInstance().filmDetail) > 1) {
          // tìm phần đang phát để lấy ảnh bìa
          List<Content> contents = MiniPlayManager.getInstance().filmDetail.getParts().getContents();
          Content temp = new Content();
          // Takes the cover image of the first part whose id equals the film's own id and stops
          // there. If no part matches, coverUrl keeps its previous value.
          for (Content content : contents) {
            if (MiniPlayManager.getInstance().filmDetail.getFilm() != null
                && content != null
                && content.getId() == MiniPlayManager.getInstance().filmDetail.getFilm().getId()) {
              content.getAlias();
              MiniPlayManager.getInstance().coverUrl = content.getCoverImage();
              break;
            }
          }
        }
        if (MiniPlayManager.getInstance().filmDetail != null
            && MiniPlayManager.getInstance().filmDetail.getFilm() != null) {
          HomeBoxActivity.instance.castMediaItems.add(player.exoPlayer.getCurrentMediaItem());
        }
      } else if (type == Box.Type.LIVE) {
        if (player.isCatchUp) {
          if (LiveScheduleFragment.getInstance() != null
              && LiveScheduleFragment.getInstance().liveSchedule != null) {
            // For catch-up playback the item is queued only if the schedule list holds an entry
            // with status 2. The loop stops at the first such entry, so the item is added at most
            // once.
            for (LiveSchedule.Schedule s : LiveScheduleFragment.getInstance().liveSchedule.getSchedules()) {
              if (s.getStatus() == 2) {
                if (MiniPlayManager.getInstance().liveDetail != null
                    && MiniPlayManager.getInstance().liveDetail.getDetail() != null) {
                  HomeBoxActivity.instance.castMediaItems.add(player.exoPlayer.getCurrentMediaItem());
                }
                break;
              }
            }
          }
        } else if (MiniPlayManager.getInstance().liveDetail != null
            && MiniPlayManager.getInstance().liveDetail.getDetail() != null) {
          HomeBoxActivity.instance.castMediaItems.add(player.exoPlayer.getCurrentMediaItem());
        }
      }
      // Box types other than VOD, FILM and LIVE queue nothing but are still marked as connected.
      MiniPlayManager.getInstance().setCastConnected(true);
    }
  }

  @Override
  public final void onApplicationDisconnected(long sessionId) {
    // Only the flag changes here; the queued media items and castPosition are left as they are.
    MiniPlayManager.getInstance().setCastConnected(false);
  }

  public final void onMediaButtonVisibility(int state) {}

  public final void onMediaStatusUpdated() {}
}
