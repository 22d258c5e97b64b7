/*
 * Handles the server's answer to a check of saved downloads. Each stored item that the response
 * covers is marked valid (status 3) or invalid; invalid items have their files deleted. Changed
 * metadata is fetched again, scan fields are updated, and the list is saved back to AppPrefs.
 * Errors and token refreshes restart the check through HomeBoxActivity.checkExpiredDownloads, and
 * state is shared across calls in the activity's downloadCheckRetryCount and expiredDownloadCount.
 * When anything turned invalid, a snackbar reports how many of the current profile's downloads are
 * invalid, and open download screens are refreshed.
 */
package app.home;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.DeviceIdentity;
import app.analytics.DownloadUtils;
import app.analytics.FilmDetailCallback;
import app.analytics.VideoDetailCallback;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import com.seltevo.tv360.R;
import com.google.android.material.snackbar.Snackbar;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DownloadResponse;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.download.DownloadRelatedFragment;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadFilmFragment;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.HashMap;
import java.util.List;

public final class DownloadScanCallback extends BaseCallback {

    public final HomeBoxActivity activity;
    public final List boxDownloads;

    public DownloadScanCallback(HomeBoxActivity activity, List boxDownloads) {
        super();
        this.activity = activity;
        this.boxDownloads = boxDownloads;
    }

    @Override
    public final void onError(String code, String message) {
        // Retries after 300000 ms (five minutes) while the count is below three. Only a response
        // resets the count, so with counts 0, 1 and 2 three retries run and a fourth error in a
        // row stops them.
        if (activity.downloadCheckRetryCount < 3) {
            activity.downloadCheckRetryCount++;
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    HomeBoxActivity.checkExpiredDownloads(DownloadScanCallback.this.activity);
                }
            }, 300000L);
        }
    }

    @Override
    public final void onRefreshTokenSuccess() {
        super.onRefreshTokenSuccess();
        // After a token refresh the whole check is started again instead of reusing this callback.
        HomeBoxActivity.checkExpiredDownloads(activity);
    }

    @Override
    public final void onResponse(Object response) {
        DownloadResponse downloadResponse;
        List<DownloadResponse> downloads = (List) response;
        activity.downloadCheckRetryCount = 0;
        // The list as it is now, not as it was sent: a download deleted meanwhile stays deleted.
        List<BoxDownload> boxDownloads = AppPrefs.getDownloadedVideos(activity);
        // With no saved downloads nothing is updated, saved or refreshed, and no follow-up scan
        // starts.
        if (boxDownloads == null) return;
        // Indexes the response by id so each saved item needs one lookup. Lookups use the detail
        // id as a decimal string, so 12345 is looked up as "12345". A later duplicate id replaces
        // an earlier one.
        HashMap map = new HashMap();
        for (DownloadResponse item : downloads) {
            map.put(item.getId(), item);
        }
        for (BoxDownload boxDownload : boxDownloads) {
            for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                long contentDetailId = DownloadUtils.getContentDetailId(boxDownload.getType(), contentDownload);
                if (map.containsKey("" + contentDetailId)) {
                    downloadResponse = (DownloadResponse) map.get("" + contentDetailId);
                } else {
                    downloadResponse = null;
                }
                // Items absent from the response keep their stored status and scan fields
                // untouched.
                if (downloadResponse == null) {
                    continue;
                }
                // Valid only if three things hold: there is no expiry (0) or it is not yet
                // reached, access is granted, and the server file time is not newer than the one
                // stored at the last scan. For example, getLuFile 500 against getTimeScanLu 400
                // fails, so the item is invalidated even with access granted.
                if ((downloadResponse.getExpiredTime() == 0 || downloadResponse.getExpiredTime() >= System.currentTimeMillis())
                        && downloadResponse.isAccess() && downloadResponse.getLuFile() <= contentDownload.getTimeScanLu()) {
                    contentDownload.setStatus(3);
                } else {
                    // Invalid items get status 2, or 1 when the server status is 0. Their watch
                    // position is reset, the shared expiredDownloadCount grows, and their local
                    // files are deleted.
                    contentDownload.setStatus(2);
                    if (downloadResponse.getStatus() == 0) {
                        contentDownload.setStatus(1);
                    }
                    contentDownload.setLastTimeWatched(0L);
                    contentDownload.setTimeContinue(0);
                    activity.expiredDownloadCount++;
                    DownloadUtils.deleteContentFiles(contentDownload, true);
                }
                // A metadata time that differs from the stored one triggers a detail request, as a
                // film or as a video depending on the box type.
                if (downloadResponse.getLuMetadata() != contentDownload.getTimeScanMetadata()) {
                    if (boxDownload.getType() == Box.Type.FILM) {
                        String filmId = "" + contentDownload.getParentId();
                        String contentId = "" + contentDownload.getContentId();
                        HomeBoxActivity activity = this.activity;
                        // The content id is sent only when it differs from the parent film id:
                        // parent 10 with content 10 sends null, with content 11 sends "11".
                        ServiceBuilder.getService()
                                .getFilmDetail(filmId, !contentId.equals(filmId) ? contentId : null, null, null, null, null, null, null, null, null, null)
                                .enqueue(new FilmDetailCallback(activity));
                    } else {
                        long videoId = contentDownload.getContentId();
                        HomeBoxActivity activity = this.activity;
                        ServiceBuilder.getService()
                                .getVideoDetail(videoId, DeviceIdentity.getDeviceId(activity), "WEB_ANDROID", null, null, null, null, null, null, null, null, null)
                                .enqueue(new VideoDetailCallback(activity));
                    }
                }
                // Stored after the comparisons above, so the next scan compares against these
                // values. setScan(true) marks the item as scanned.
                contentDownload.setTimeScanLu(downloadResponse.getLuFile());
                contentDownload.setTimeScanMetadata(downloadResponse.getLuMetadata());
                contentDownload.setExpiredTime(downloadResponse.getExpiredTime());
                contentDownload.setState(downloadResponse.getStatus());
                contentDownload.setTimeScan(System.currentTimeMillis());
                contentDownload.setScan(true);
                // If the mini player is playing content with the same parent id and this item is
                // not valid, it is told which content expired.
                if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playingContent != null && MiniPlayManager.getInstance().playingContent.getParentId() == contentDownload.getParentId() && contentDownload.getStatus() != 3) {
                    MiniPlayManager.getInstance().handleDownloadExpired(contentDownload.getContentId());
                }
            }
        }
        // Saved before the count below, which reads the list back from AppPrefs and so sees the
        // new statuses.
        AppPrefs.saveDownloadedVideos(activity, boxDownloads);
        if (activity.expiredDownloadCount > 0) {
            // Count the current profile's downloads that are invalid or not rescanned for too many weeks
            List<BoxDownload> savedDownloads = AppPrefs.getDownloadedVideos(activity);
            int invalidCount;
            if (savedDownloads != null && !savedDownloads.isEmpty()) {
                invalidCount = 0;
                for (BoxDownload boxDownload : savedDownloads) {
                    if (boxDownload.getProfileId() == AppPrefs.getProfileId(activity)) {
                        for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                            // Items never scanned count from their download creation time. The
                            // division floors, so 13 days since the scan is 1 week.
                            long lastScanTime = contentDownload.getTimeScan() == 0L ? contentDownload.getTimeDownloadCreated()
                                    : contentDownload.getTimeScan();
                            // 604800000 ms is one week
                            long weeksSinceScan = (System.currentTimeMillis() - lastScanTime) / 604800000L;
                            int maxWeeks = AppPrefs.getDownloadExpiryWeeks(activity);
                            // An item counts when it has status 1 or 2, or has passed a nonzero
                            // expiry, or has gone more weeks unscanned than getDownloadExpiryWeeks
                            // allows. With a limit of 2, 3 weeks counts and 2 does not.
                            if (contentDownload.getStatus() != 1 && contentDownload.getStatus() != 2
                                    && (contentDownload.getExpiredTime() == 0L || contentDownload.getExpiredTime() >= System.currentTimeMillis())
                                    && weeksSinceScan <= maxWeeks) {
                                continue;
                            }
                            invalidCount++;
                        }
                    }
                }
            } else {
                invalidCount = 0;
            }
            Snackbar snackbar;
            // A logged-in user always gets a new snackbar. Otherwise one is built only when no
            // earlier snackbar is on screen, so a visible one is left as it is.
            if (AppPrefs.isLoggedIn(activity) || (snackbar = activity.snackBar) == null || !snackbar.isShown()) {
                activity.snackBar = Snackbar.make(activity.findViewById(android.R.id.content), "", 5000);
                View snackbarContent = activity.getLayoutInflater().inflate(R.layout.snackbar_download_success, null);
                // The default bar is made transparent. The inflated download layout is added as
                // its first child, with its success icon hidden and the count put in front of the
                // expiry message.
                activity.snackBar.getView().setBackgroundColor(Color.TRANSPARENT);
                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) activity.snackBar.getView();
                ((ImageView) snackbarContent.findViewById(R.id.imgDownloadSuccess)).setVisibility(View.GONE);
                TextView messageText = (TextView) snackbarContent.findViewById(R.id.tv_message_download);
                messageText.setText(invalidCount + " " + activity.getString(R.string.text_notify_download_expired));
                TextView watchNowText = (TextView) snackbarContent.findViewById(R.id.watch_now_download);
                if (LayoutSizes.isTablet(activity)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                    // On tablets the bar hugs its text at the lower start corner.
                    layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                    snackbarLayout.setLayoutParams(layoutParams);
                } else {
                    // On phones the message is capped at 60% of the screen width; a 1080 px wide
                    // screen gives 648 px.
                    messageText.setMaxWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.6f));
                }
                snackbarLayout.setPadding((int) ScreenUtils.dpToPx(10, activity), 0, (int) ScreenUtils.dpToPx(10, activity), (int) ScreenUtils.dpToPx(10, activity));
                watchNowText.setText(activity.getString(R.string.text_check));
                watchNowText.setOnClickListener(new OpenFilmTabListener());
                snackbarLayout.setOnTouchListener(new DismissPopupOnTouchListener(activity));
                snackbarLayout.addView(snackbarContent, 0);
                activity.snackBar.show();
            }
            // Reset even when no snackbar was built, so the next response reports only its own
            // invalidations.
            activity.expiredDownloadCount = 0;
        }
        // Each download screen with a live static instance reloads to show the new statuses.
        HomeBoxDownloadFragment frag = HomeBoxDownloadFragment.instance;
        if (frag != null) {
            frag.onRefresh();
        }
        HomeBoxDownloadFilmFragment filmFrag = HomeBoxDownloadFilmFragment.instance;
        if (filmFrag != null) {
            filmFrag.onRefresh();
        }
        DownloadRelatedFragment relatedFrag = DownloadRelatedFragment.instance;
        if (relatedFrag != null) {
            relatedFrag.onRefresh();
        }
        // Another scan is started after every response that reported items; it asks only for the
        // items not yet scanned in this period, if any.
        if (!downloads.isEmpty()) HomeBoxActivity.checkExpiredDownloads(activity);
    }
}
