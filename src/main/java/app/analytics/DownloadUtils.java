/*
 * Keeps the per-profile download records that AppPrefs stores as lists of BoxDownload, each tagged
 * with a content type and profile id and holding ContentDownload entries whose id doubles as the
 * path of their download directory. Most methods run the same read-modify-write: load the list,
 * take the first box matching the type and AppPrefs.getProfileId, replace or filter its entries,
 * put it back at its index and save the whole list. Files are removed through
 * CommonUtils.deleteRecursively plus a sibling "<id>.jpg" thumbnail. Cancelling and resuming are
 * handed to DownloadService by intent, and both paths reach HomeBoxActivity.instance, so that
 * activity must already exist.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;
import app.home.listeners.ContentDownloadFilter;
import app.home.listeners.ContentDownloadPredicate;
import app.database.DownloadListFilter;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.download.model.VideoTaskItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public final class DownloadUtils {

    /**
     * True when no element of contentDownloads satisfies a ContentDownloadFilter built from
     * contentDownload with mode 3, so an empty list gives true.
     */
    public static boolean notContainsDownload(List<ContentDownload> contentDownloads, ContentDownload contentDownload) {
        return !contentDownloads.stream().anyMatch(new ContentDownloadFilter(contentDownload, 3));
    }

    /**
     * Asks the user to confirm cancelling; a yes sends action_cancel_download to DownloadService
     * with fromUser set and the box type serialized by Gson, then runs callBack. The optional flag
     * only picks the message: missing or false uses message_cancel_download, true uses
     * stop_download.
     */
    public static void showCancelDownloadDialog(Context context, Box.Type type, Callable<Void> callBack, boolean... isPremiumDownload) {
        InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();

        if (isPremiumDownload.length <= 0 || !isPremiumDownload[0]) {
            dialog.setContent(context.getString(R.string.text_cancel_download), context.getString(R.string.message_cancel_download), context.getString(R.string.cancel_v2), context.getString(R.string.text_no));
        } else {

            dialog.setContent(context.getString(R.string.text_cancel_download), context.getString(R.string.stop_download), context.getString(R.string.cancel_v2), context.getString(R.string.text_no));
        }
        dialog.listener = new InfoExpiredDownloadDialog.DialogClickListener() {
            @Override
            public void onBtnYesClick() {
                Intent intent = new Intent(context, DownloadService.class);
                intent.setAction("action_cancel_download");
                intent.putExtra("fromUser", true);
                intent.putExtra("type", new Gson().toJson(type));
                context.startService(intent);
                // callBack runs only after the service intent is sent, and any exception it throws
                // is caught and dropped.
                try {
                    callBack.call();
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onBtnNoClick() {
            }
        };

        // The dialog is attached to HomeBoxActivity.instance's fragment manager, not to context,
        // so that static instance must be non-null when this is called.
        dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
    }

    /**
     * Each map key becomes an IntroInfo start and its value the end, in the map's iteration order.
     * A null or empty map, or a null stream, yields an empty list rather than null.
     */
    public static ArrayList<DataStream.IntroInfo> buildIntroInfos(Map<String, String> map, DataStream stream) {
        ArrayList<DataStream.IntroInfo> introInfos = new ArrayList<>();
        if (map != null && !map.isEmpty() && stream != null) {
            for (String key : map.keySet()) {
                DataStream.IntroInfo introInfo = stream.new IntroInfo();
                introInfo.setStart(key);
                introInfo.setEnd(map.get(key));
                introInfos.add(introInfo);
            }
        }

        return introInfos;
    }

    /**
     * Deletes the directories of the given entries and drops them from the current profile's FILM
     * box; thumbnails are not deleted here.
     */
    public static void removeDownloadedContents(Context context, List<ContentDownload> contentDownloadsRemove) {
        List<BoxDownload> localDownloads = AppPrefs.getDownloadedVideos(context);
        BoxDownload filmBox = new BoxDownload();
        // index stays -1 when the current profile has no FILM box; filmBox is then a fresh
        // BoxDownload and the final save is skipped.
        int index = -1;
        for (BoxDownload box : localDownloads) {
            if (box.getType() == Box.Type.FILM && box.getProfileId() == AppPrefs.getProfileId(context)) {
                index = localDownloads.indexOf(box);
                filmBox = box;
                break;
            }
        }


        // Directories are removed for every entry even when no box was found; entries with a null
        // id are skipped.
        for (ContentDownload contentDownload : contentDownloadsRemove) {
            String contentDownloadPath = contentDownload.getId();
            if (contentDownloadPath != null) {
                File contentDownloadDir = new File(contentDownloadPath);
                if (contentDownloadDir.exists()) {
                    CommonUtils.deleteRecursively(contentDownloadDir);
                }
            }
        }

        List<ContentDownload> newContentDownloads = new ArrayList<>();
        newContentDownloads.addAll(filmBox.getContentDownloads());

        // On API 24 and above the box keeps only what DownloadListFilter, built with
        // contentDownloadsRemove and mode 4, lets through; below that the copied list is stored
        // unchanged, so only the files go.
        filmBox.setContentDownloads(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? newContentDownloads.stream().filter(new DownloadListFilter(
                contentDownloadsRemove, 4)).collect(Collectors.toList()) : newContentDownloads);
        // The box goes back at the index where it was found, and the full list, with other
        // profiles' boxes, is saved.
        if (index >= 0) {
            localDownloads.set(index, filmBox);
            AppPrefs.saveDownloadedVideos(context, localDownloads);
        }
    }

    /**
     * Deletes one entry's directory and, only if that directory existed, its "<id>.jpg" thumbnail,
     * then stores the caller's contentDownloads as the content list of the matching boxes and
     * saves localDownloads. contentDownload is not removed from contentDownloads here; the list is
     * stored as given. A null id returns before anything is deleted or saved.
     */
    public static void deleteDownloadFile(Box.Type type, ContentDownload contentDownload, List<BoxDownload> localDownloads, List<ContentDownload> contentDownloads, BaseActivity activity) {

        String contentDownloadPath = contentDownload.getId();
        if (contentDownloadPath == null) return;
        File contentDownloadDir = new File(contentDownloadPath);
        File contentDownloadThumbnail = new File(contentDownload.getId() + ".jpg");
        if (contentDownloadDir.exists()) {
            CommonUtils.deleteRecursively(contentDownloadDir);
            if (contentDownloadThumbnail.exists()) {
                contentDownloadThumbnail.delete();
            }
        }

        // This loop does not stop at the first match: every box of this type for the current
        // profile gets the same list.
        for (BoxDownload boxDownload : localDownloads) {
            if (type == boxDownload.getType() && boxDownload.getProfileId() == AppPrefs.getProfileId(activity)) {
                boxDownload.setContentDownloads(contentDownloads);
            }
        }
        // localDownloads is saved whole, so whatever it holds for other types and profiles
        // replaces what AppPrefs had.
        AppPrefs.saveDownloadedVideos(activity, localDownloads);
    }

    /**
     * Drops an entry from the current profile's box of the given type without touching files.
     * filmBox starts with an empty list so the filter step has something to stream when no box
     * matches; index then stays -1 and nothing is saved.
     */
    public static void removeContentDownload(ContentDownload contentDownload, Box.Type type, Context context) {
        List<BoxDownload> localDownloads = AppPrefs.getDownloadedVideos(context);
        BoxDownload filmBox = new BoxDownload();
        filmBox.setContentDownloads(new ArrayList<>());
        int index = -1;
        for (BoxDownload box : localDownloads) {
            if (box.getType() == type && box.getProfileId() == AppPrefs.getProfileId(context)) {
                index = localDownloads.indexOf(box);
                filmBox = box;
                break;
            }
        }
        // Which entries stay is decided by ContentDownloadFilter built with mode 2; below API 24
        // nothing is filtered and the box is saved as it was read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filmBox.setContentDownloads(filmBox.getContentDownloads().stream().filter(new ContentDownloadFilter(contentDownload, 2)).collect(
                    Collectors.toList()
            ));
        }
        if (index >= 0) {
            localDownloads.set(index, filmBox);
            AppPrefs.saveDownloadedVideos(context, localDownloads);
        }
    }

    /**
     * Deletes an entry's directory and, unless isGetAllFile is passed as true, its "<id>.jpg"
     * thumbnail. The id is not null-checked here, and new File(String) throws NullPointerException
     * for null.
     */
    public static void deleteContentFiles(ContentDownload contentDownload, boolean... isGetAllFile) {
        File contentDownloadDir = new File(contentDownload.getId());
        if (contentDownloadDir.exists()) {
            CommonUtils.deleteRecursively(contentDownloadDir);
        }
        if (isGetAllFile.length > 0 && isGetAllFile[0]) {
            return;
        }
        File contentDownloadThumbnail = new File(contentDownload.getId() + ".jpg");
        if (contentDownloadThumbnail.exists()) {
            contentDownloadThumbnail.delete();
        }
    }

    /**
     * Same read-filter-save as removeContentDownload, but keeps entries through
     * ContentDownloadPredicate with mode 1 and reads prefs through the service as context.
     */
    public static void removeContentDownloadFromService(ContentDownload contentDownload, Box.Type type, DownloadService service) {
        List<BoxDownload> localDownloads = AppPrefs.getDownloadedVideos(service);
        BoxDownload filmBox = new BoxDownload();
        filmBox.setContentDownloads(new ArrayList<>());
        int index = -1;
        for (BoxDownload box : localDownloads) {
            if (box.getType() == type && box.getProfileId() == AppPrefs.getProfileId(service)) {
                index = localDownloads.indexOf(box);
                filmBox = box;
                break;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filmBox.setContentDownloads(filmBox.getContentDownloads().stream().filter(new ContentDownloadPredicate(contentDownload, 1)).collect(
                    Collectors.toList()
            ));
        }
        if (index >= 0) {
            localDownloads.set(index, filmBox);
            AppPrefs.saveDownloadedVideos(service, localDownloads);
        }
    }

    /**
     * Starts from the first element and replaces it with any value that is at most target and
     * strictly closer; the first element itself is never checked against target. Example: [1080,
     * 480, 720] with target 600 starts at 1080 (distance 480), takes 480 (distance 120), and keeps
     * it because 720's distance 120 is not smaller, returning "480". A list of only [1080] returns
     * "1080", and an empty list returns "".
     */
    public static String findClosestLowerValue(ArrayList<Integer> values, int target) {
        if (values.isEmpty()) {
            return "";
        }

        int closest = values.get(0);

        for (int value : values) {
            if (Math.abs(value - target) < Math.abs(closest - target) && value <= target) {
                closest = value;
            }
        }

        return closest + "";
    }

    /**
     * Looks in the saved downloads of the current profile and type first, matching either
     * contentId or parentId, then in the waiting downloads matching contentId only; returns the
     * first hit or null.
     */
    public static ContentDownload findContentDownload(Context context, long contentId, Box.Type type) {
        List<BoxDownload> localDownloads = AppPrefs.getDownloadedVideos(context);
        // With no saved downloads at all, the method returns null here without looking at the
        // waiting list.
        if (localDownloads == null || localDownloads.isEmpty()) {
            return null;
        }
        for (BoxDownload box : localDownloads) {
            if (box.getType() == type && box.getProfileId() == AppPrefs.getProfileId(context)) {
                for (ContentDownload contentDownload : box.getContentDownloads()) {
                    if (contentDownload.getContentId() == contentId || contentDownload.getParentId() == contentId) {
                        return contentDownload;
                    }
                }
            }
        }

        List<BoxDownload> waitingDownloads = AppPrefs.getWaitingDownloads(context);
        for (BoxDownload boxDownload : waitingDownloads) {
            if (boxDownload.getType() == type && boxDownload.getProfileId() == AppPrefs.getProfileId(context)) {
                for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                    if (contentDownload.getContentId() == contentId) {
                        return contentDownload;
                    }
                }
            }
        }
        return null;
    }

    /**
     * contentDetail is read back from prefs as a Gson LinkedTreeMap, so it is turned into a JSON
     * tree and re-parsed into FilmDetail or VideoDetail before the id is taken. Types other than
     * FILM and VOD, or a missing detail, return 0.
     */
    public static long getContentDetailId(Box.Type type, ContentDownload contentDownload) {
        long contentId = 0;
        if (type == Box.Type.FILM) {
            FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) contentDownload.getContentDetail()), FilmDetail.class);
            if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                contentId = filmDetail.getFilm().getId();
            }
        }
        if (type == Box.Type.VOD) {
            VideoDetail videoDetail = (VideoDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) contentDownload.getContentDetail()), VideoDetail.class);
            if(videoDetail != null && videoDetail.getVideoDetail() != null) {
                contentId = videoDetail.getVideoDetail().getId();
            }
        }
        return contentId;
    }

    /**
     * Collects the task items of every current-profile entry flagged needDownloadAgain, saved list
     * first and then waiting list, and hands them to DownloadService with action_download_all.
     * Nothing runs when the user is not logged in or nothing is flagged.
     */
    public static void resumeDownloadAll(Context context) {
        if (!AppPrefs.isLoggedIn(context)) return;
        List<BoxDownload> localDownloads = AppPrefs.getDownloadedVideos(context);
        List<BoxDownload> waitingDownloads = AppPrefs.getWaitingDownloads(context);
        ArrayList<VideoTaskItem> items = new ArrayList<>();

        if (localDownloads != null) {
            for (BoxDownload boxDownload : localDownloads) {
                if (boxDownload.getProfileId() != AppPrefs.getProfileId(context)) continue;
                for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                    if (!contentDownload.isNeedDownloadAgain()) continue;
                    items.add(contentDownload.getTaskItem());
                }
            }
        }
        if (!waitingDownloads.isEmpty()) {
            for (BoxDownload boxDownload : waitingDownloads) {
                if (boxDownload.getProfileId() != AppPrefs.getProfileId(context)) continue;
                for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                    if (!contentDownload.isNeedDownloadAgain()) continue;
                    items.add(contentDownload.getTaskItem());
                }
            }
        }

        if (!items.isEmpty()) {
            // The waiting list is replaced by an empty one before the service starts, which clears
            // waiting entries of every profile, not only the items collected.
            AppPrefs.saveWaitingDownloads(context, new ArrayList<>());
            Intent intent = new Intent(context, DownloadService.class);

            // The items travel through HomeBoxActivity.instance.itemList rather than the intent,
            // so that instance must exist and the field is set before startService.
            HomeBoxActivity.instance.itemList = items;
            intent.setAction("action_download_all");
            context.startService(intent);
        }
    }

    /**
     * Writes a freshly fetched detail into the current profile's downloaded entries. A FilmDetail
     * updates only the first FILM entry whose stored film id or content id equals the new film id;
     * a VideoDetail replaces the whole detail of every VOD entry whose content id matches. Other
     * objects are ignored, and the list is saved even when no entry matched.
     */
    public static void updateContentDetail(Object contentDetail, Context context) {
        List<BoxDownload> localDownloads = AppPrefs.getDownloadedVideos(context);
        if (localDownloads == null || localDownloads.isEmpty()) return;
        int index = 0;
        BoxDownload boxDownload = null;
        if (contentDetail instanceof FilmDetail) {
            for (BoxDownload box : localDownloads) {
                if (box.getType() == Box.Type.FILM && box.getProfileId() == AppPrefs.getProfileId(context)) {
                    index = localDownloads.indexOf(box);
                    boxDownload = box;
                    break;
                }
            }
            if (boxDownload == null) return;
            for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                // The stored detail comes back as a LinkedTreeMap, so it is re-parsed to
                // FilmDetail for the comparison; on a match only its film is swapped, keeping the
                // other stored fields.
                FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) contentDownload.getContentDetail()), FilmDetail.class);
                if (filmDetail.getFilm().getId() == ((FilmDetail) contentDetail).getFilm().getId()
                        || contentDownload.getContentId() == ((FilmDetail) contentDetail).getFilm().getId()) {
                    filmDetail.setFilm(((FilmDetail) contentDetail).getFilm());
                    contentDownload.setContentDetail(filmDetail);
                    break;
                }
            }
            localDownloads.set(index, boxDownload);
            AppPrefs.saveDownloadedVideos(context, localDownloads);
        } else if (contentDetail instanceof VideoDetail) {
            for (BoxDownload box : localDownloads) {
                if (box.getType() == Box.Type.VOD && box.getProfileId() == AppPrefs.getProfileId(context)) {
                    index = localDownloads.indexOf(box);
                    boxDownload = box;
                    break;
                }
            }
            if (boxDownload == null) return;
            for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                if (contentDownload.getContentId() == ((VideoDetail) contentDetail).getVideoDetail().getId()) {
                    contentDownload.setContentDetail(contentDetail);
                }
            }
            localDownloads.set(index, boxDownload);
            AppPrefs.saveDownloadedVideos(context, localDownloads);
        }
    }

    /**
     * Prepares entries for resumeDownloadAll: in the saved list, current-profile entries with
     * status 5 get status 4, needDownloadAgain set and downloading cleared; in the waiting list
     * every current-profile entry gets the same three values whatever its status. Both lists are
     * then saved.
     */
    public static void markDownloadsForRetry(Context context) {
        List<BoxDownload> localDownloads = AppPrefs.getDownloadedVideos(context);
        List<BoxDownload> waitingDownloads = AppPrefs.getWaitingDownloads(context);

        // A null saved list returns here, before the waiting list is updated or saved.
        if (localDownloads == null) return;
        for (BoxDownload boxDownload : localDownloads) {
            if (boxDownload.getProfileId() != AppPrefs.getProfileId(context)) continue;
            for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                if (contentDownload.getStatus() != 5) continue;
                contentDownload.setStatus(4);
                contentDownload.setNeedDownloadAgain(true);
                contentDownload.setDownloading(false);
            }
        }
        for (BoxDownload boxDownload : waitingDownloads) {
            if (boxDownload.getProfileId() != AppPrefs.getProfileId(context)) continue;
            for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                contentDownload.setDownloading(false);
                contentDownload.setNeedDownloadAgain(true);
                contentDownload.setStatus(4);
            }
        }

        AppPrefs.saveWaitingDownloads(context, waitingDownloads);
        AppPrefs.saveDownloadedVideos(context, localDownloads);
    }
    // ---- the names the player and download screens use for the methods above ----

    public static ContentDownload findDownload(Context context, long contentId, Box.Type type) {
        return findContentDownload(context, contentId, type);
    }

    public static void deleteDownload(Box.Type type, ContentDownload contentDownload, List<BoxDownload> localDownloads, List<ContentDownload> contentDownloads, BaseActivity activity) {
        deleteDownloadFile(type, contentDownload, localDownloads, contentDownloads, activity);
    }

    public static String findClosestResolution(List<Integer> values, int target) {
        // The list is copied because findClosestLowerValue takes an ArrayList; the caller's list
        // is left as it was.
        return findClosestLowerValue(new ArrayList<>(values), target);
    }

    public static void showDownloadActionDialog(Context context, Box.Type type, Callable<Void> callBack, boolean... isPremiumDownload) {
        showCancelDownloadDialog(context, type, callBack, isPremiumDownload);
    }
}
