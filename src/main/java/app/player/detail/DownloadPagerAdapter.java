/*
 * Backs a two-tab downloads screen, with films first and videos second. Each getItem call builds a
 * fresh fragment and reads the downloaded and waiting lists from AppPrefs. It passes the current
 * profile's matching box as JSON in the arguments under DATA and DATADOWNLOADW, together with a
 * type label. Page titles come from a two-item list, so getCount returns two.
 */
package app.player.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadFilmFragment;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;
import app.prefs.AppPrefs;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class DownloadPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Built when the adapter is created, so HomeBoxActivity.instance must already be set. The
     * first title is a string resource and the second is fixed text.
     */
    public List<String> pageTitles = Arrays.asList(
            HomeBoxActivity.instance.getString(R.string.text_category_film),
            "VIDEO");
    public Context context;

    public DownloadPagerAdapter(BaseActivity activity, FragmentManager manager) {
        super(manager);
        this.context = activity;
    }

    public final int getCount() {
        return this.pageTitles.size();
    }

    @NonNull
    public final Fragment getItem(int position) {
        List<BoxDownload> downloads = AppPrefs.getDownloadedVideos(this.context);
        List<BoxDownload> waitingDownloads = AppPrefs.getWaitingDownloads(this.context);
        Bundle bundle;
        Fragment fragment;
        // Positions 0 and 1 are the film and video tabs; any other position takes the branch
        // below.
        if (position != 0) {
            Iterator iterator;
            BoxDownload download;
            // This branch passes FILM boxes without the non-empty check and without waiting
            // downloads, and uses HomeBoxDownloadFragment rather than the film fragment.
            if (position != 1) {
                bundle = new Bundle();
                fragment = new HomeBoxDownloadFragment();
                if (downloads != null) {
                    iterator = downloads.iterator();
                    while (iterator.hasNext()) {
                        download = (BoxDownload) iterator.next();
                        if (download.getType() == Box.Type.FILM && download.getProfileId() == AppPrefs.getProfileId(this.context)) {
                            // Later matches overwrite DATA, so the last matching box is the one
                            // the fragment gets.
                            bundle.putString("DATA", (new Gson()).toJson(download));
                        }
                    }
                }
                bundle.putString("type", "Film");
                fragment.setArguments(bundle);
                return fragment;
            } else {
                bundle = new Bundle();
                fragment = new HomeBoxDownloadFragment();
                if (downloads != null) {
                    iterator = downloads.iterator();
                    while (iterator.hasNext()) {
                        download = (BoxDownload) iterator.next();
                        if (download.getType() == Box.Type.VOD) {
                            if (download.getProfileId() == AppPrefs.getProfileId(this.context) && !download.getContentDownloads().isEmpty()) {
                                bundle.putString("DATA", (new Gson()).toJson(download));
                            }
                        }
                    }
                }

                // The waiting list is filtered the same way and fills DATADOWNLOADW; a tab with no
                // match gets neither key.
                iterator = waitingDownloads.iterator();
                while (iterator.hasNext()) {
                    download = (BoxDownload) iterator.next();
                    if (download.getType() == Box.Type.VOD && download.getProfileId() == AppPrefs.getProfileId(this.context) && !download.getContentDownloads().isEmpty()) {
                        bundle.putString("DATADOWNLOADW", (new Gson()).toJson(download));
                    }
                }

                bundle.putString("type", "Video");
                fragment.setArguments(bundle);
                return fragment;
            }
        } else {
            bundle = new Bundle();
            // Films use their own fragment class; the video tab uses HomeBoxDownloadFragment.
            fragment = new HomeBoxDownloadFilmFragment();
            Iterator iterator;
            BoxDownload download;
            if (downloads != null) {
                iterator = downloads.iterator();
                while (iterator.hasNext()) {
                    download = (BoxDownload) iterator.next();
                    if (download.getType() == Box.Type.FILM) {
                        // Boxes with an empty content list are skipped, so a profile's film box is
                        // passed only when it holds something.
                        if (download.getProfileId() == AppPrefs.getProfileId(this.context) && !download.getContentDownloads().isEmpty()) {
                            bundle.putString("DATA", (new Gson()).toJson(download));
                        }
                    }
                }
            }

            iterator = waitingDownloads.iterator();
            while (iterator.hasNext()) {
                download = (BoxDownload) iterator.next();
                if (download.getType() == Box.Type.FILM && download.getProfileId() == AppPrefs.getProfileId(this.context) && !download.getContentDownloads().isEmpty()) {
                    bundle.putString("DATADOWNLOADW", (new Gson()).toJson(download));
                }
            }

            bundle.putString("type", "Film");
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Position indexes the two-item title list, with the film title first.
     */
    public final CharSequence getPageTitle(int position) {
        return this.pageTitles.get(position);
    }
}
