/*
 * Builds the tabs under a detail screen and creates the fragment behind each one. The constructor
 * fixes the list of page titles once: from the content's tabs if there are any, or else from
 * check, boxType and type. getCount and getPageTitle read that list, and getItem picks a fragment
 * from the position and the number of titles. Download pages get their arguments from the
 * downloaded and waiting lists in AppPrefs, filtered by box type and the current profile.
 * setPrimaryItem hands the visible fragment's view to the DetailViewPager so it can size itself to
 * that page.
 */
package app.player.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.common.view.DetailViewPager;
import com.jalrolix.tv360.filmdetail.fragment.relate.FilmRelativeListFragment;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.download.DownloadRelatedFragment;

import app.base.BaseActivity;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last fragment created of each kind in public fields, so other code can reach it; each
 * getItem call replaces the field for the fragment it builds.
 */
public final class DetailPagerAdapter extends FragmentStatePagerAdapter {
    public FilmRelativeListFragment filmRelatedFragment;
    /**
     * -1 matches no page, so the first setPrimaryItem call with a ready view always records its
     * page.
     */
    public int currentPosition = -1;
    /**
     * When true, the download page replaces the related page, both for the only page and for the
     * second page.
     */
    public boolean boxType;
    public Context context;
    public long boxId;
    /**
     * Filled only in the constructor; its size is the page count and each title's index is its
     * page position.
     */
    public ArrayList<String> pageTitles;
    public boolean showEpisodeFragment = true;
    /** False once a related page comes back empty, which stops paging. */
    public boolean hasMoreRelated = true;
    /** True while the first tab is the one on screen. */
    public boolean firstTabVisible = true;
    public Box.Type type;
    public boolean isGridView;
    public List<Content.Tab> tabList;

    /**
     * These four fields hold the latest fragment getItem made for that slot, and each is
     * overwritten the next time that slot is built.
     */
    public EpisodeFragment episodeFragment;
    public EpisodeFragment tabEpisodeFragment;
    public DownloadRelatedFragment downloadRelatedFilm;
    public DownloadRelatedFragment downloadRelatedVideo;
    public DetailPagerAdapter(FragmentManager fm, BaseActivity activity, int check, Box.Type type,
                              boolean isGridView, List<Content.Tab> tabList, boolean boxType) {
        super(fm);
        this.context = activity;
        this.pageTitles = new ArrayList<>();
        this.type = type;
        this.isGridView = isGridView;
        this.tabList = tabList;
        this.boxType = boxType;
        // Content tabs take priority. Each tab with a non-empty name and a type other than COMMENT
        // becomes a page. Example: tabs Episodes, Comments (COMMENT) and Related give two titles.
        if (tabList != null && tabList.size() != 0) {
            for (Content.Tab tab : tabList) {
                if (tab.getName() != null && tab.getName().length() > 0
                        && tab.getType() != null
                        && !tab.getType().equals("COMMENT")) {
                    this.pageTitles.add(tab.getName());
                }
            }
        } else if (check == 1) {
            // With check 1 there is a single page: the downloaded page for a VOD or FILM box, or
            // the related page. A boxType with any other type adds no title, leaving zero pages.
            if (boxType) {
                if (type == Box.Type.VOD) {
                    this.pageTitles.add(this.context.getString(R.string.text_video_downloaded));
                } else if (type == Box.Type.FILM) {
                    this.pageTitles.add(this.context.getString(R.string.text_film_downloaded));
                }
            } else {
                this.pageTitles.add(this.context.getResources().getString(R.string.related));
            }
        } else {
            // Any other check puts the episode page first and the downloaded or related page
            // second.
            this.pageTitles.add(this.context.getResources().getString(R.string.episode));
            if (boxType) {
                if (type == Box.Type.VOD) {
                    this.pageTitles.add(this.context.getString(R.string.text_video_downloaded));
                } else if (type == Box.Type.FILM) {
                    this.pageTitles.add(this.context.getString(R.string.text_film_downloaded));
                }
            } else {
                this.pageTitles.add(this.context.getResources().getString(R.string.related));
            }
        }

    }

    @Override
    public int getCount() {
        return this.pageTitles.size();
    }

    /**
     * FragmentStatePagerAdapter calls this when a page needs a fragment. Each call builds a new
     * fragment and reads both download lists from AppPrefs again, so the arguments reflect what is
     * stored at that moment.
     */
    public Fragment getItem(int position) {
        Gson gson = new Gson();
        List<BoxDownload> listFilm = AppPrefs.getDownloadedVideos(this.context);
        List<BoxDownload> listWaitingDownload = AppPrefs.getWaitingDownloads(this.context);
        Fragment fragment;
        Bundle bundle;
        // A single title makes position 0 the download or related page; with more titles it is the
        // episode page.
        if (position == 0) {
            if (this.pageTitles.size() == 1) {
                if (this.type == Box.Type.VOD) {
                    if (this.boxType) {
                        bundle = new Bundle();
                        this.downloadRelatedVideo = new DownloadRelatedFragment();
                        // Each matching box overwrites the DATA key, so the last VOD box of the
                        // current profile with content downloads is the one passed. DATADOWNLOADW
                        // works the same way for waiting downloads.
                        if (listFilm != null) {
                            for (BoxDownload download : listFilm) {
                                if (download.getType() == Box.Type.VOD) {
                                    if (download.getProfileId() == AppPrefs.getProfileId(this.context)) {
                                        if (!download.getContentDownloads().isEmpty()) {
                                            bundle.putString("DATA", gson.toJson(download));
                                        }
                                    }
                                }
                            }
                        }
                        for (BoxDownload download : listWaitingDownload) {
                            if (download.getType() == Box.Type.VOD) {
                                if (download.getProfileId() == AppPrefs.getProfileId(this.context)) {
                                    if (!download.getContentDownloads().isEmpty()) {
                                        bundle.putString("DATADOWNLOADW", gson.toJson(download));
                                    }
                                }
                            }
                        }
                        // page and type tell the download fragment that it sits in this pager and
                        // which kind of box it lists.
                        bundle.putBoolean("page", true);
                        bundle.putString("type", "Video");
                        this.downloadRelatedVideo.setArguments(bundle);
                        fragment = this.downloadRelatedVideo;
                    } else {
                        bundle = new Bundle();
                        bundle.putString("type", this.type.name());
                        // Grid view asks the related list for two columns; otherwise spanCount is
                        // left unset.
                        if (this.isGridView) {
                            bundle.putInt("spanCount", 2);
                        }
                        this.filmRelatedFragment = new FilmRelativeListFragment();
                        this.filmRelatedFragment.setArguments(bundle);
                        fragment = this.filmRelatedFragment;
                    }
                } else {
                    // Stays null when boxType is set and type is neither VOD nor FILM, and null is
                    // then returned.
                    fragment = null;
                    // Reached for any type other than VOD. Without boxType this gives the related
                    // page for any type; with boxType only FILM builds the download page.
                    if (this.type == Box.Type.FILM || !this.boxType) {
                        if (this.boxType) {
                            bundle = new Bundle();
                            this.downloadRelatedFilm = new DownloadRelatedFragment();
                            if (listFilm != null) {
                                for (BoxDownload download : listFilm) {
                                    if (download.getType() == Box.Type.FILM) {
                                        if (download.getProfileId() == AppPrefs.getProfileId(this.context)) {
                                            if (!download.getContentDownloads().isEmpty()) {
                                                bundle.putString("DATA", gson.toJson(download));
                                            }
                                        }
                                    }
                                }
                            }
                            for (BoxDownload download : listWaitingDownload) {
                                if (download.getType() == Box.Type.FILM) {
                                    if (download.getProfileId() == AppPrefs.getProfileId(this.context)) {
                                        if (!download.getContentDownloads().isEmpty()) {
                                            bundle.putString("DATADOWNLOADW", gson.toJson(download));
                                        }
                                    }
                                }
                            }
                            bundle.putBoolean("page", true);
                            bundle.putString("type", "Film");
                            this.downloadRelatedFilm.setArguments(bundle);
                            fragment = this.downloadRelatedFilm;
                        } else {
                            bundle = new Bundle();
                            bundle.putString("type", this.type.name());
                            if (this.isGridView) {
                                bundle.putInt("spanCount", 2);
                            }
                            this.filmRelatedFragment = new FilmRelativeListFragment();
                            this.filmRelatedFragment.setArguments(bundle);
                            fragment = this.filmRelatedFragment;
                        }
                    }
                }
            } else {
                this.episodeFragment = new EpisodeFragment();
                fragment = this.episodeFragment;
            }
        } else if (position == 1) {
            // With content tabs the second page is a second episode list, held in
            // tabEpisodeFragment apart from episodeFragment.
            if (this.tabList != null && this.tabList.size() > 0) {
                this.tabEpisodeFragment = new EpisodeFragment();
                fragment = this.tabEpisodeFragment;
            } else if (this.boxType) {
                bundle = new Bundle();
                // At position 1 the download page filters boxes of this.type and is labeled to
                // match it.
                this.downloadRelatedFilm = new DownloadRelatedFragment();
                if (listFilm != null) {
                    for (BoxDownload download : listFilm) {
                        // Filtering on this.type means a VOD detail fills this page with VOD
                        // boxes, even though the fragment is stored in downloadRelatedFilm.
                        if (download.getType() == this.type) {
                            if (download.getProfileId() == AppPrefs.getProfileId(this.context)) {
                                if (!download.getContentDownloads().isEmpty()) {
                                    bundle.putString("DATA", gson.toJson(download));
                                }
                            }

                        }
                    }
                }
                for (BoxDownload download : listWaitingDownload) {
                    if (download.getType() == this.type) {
                        if (download.getProfileId() == AppPrefs.getProfileId(this.context)) {
                            if (!download.getContentDownloads().isEmpty()) {
                                bundle.putString("DATADOWNLOADW", gson.toJson(download));
                            }
                        }
                    }
                }
                bundle.putBoolean("page", true);
                bundle.putString("type", this.type == Box.Type.VOD ? "Video" : "Film");
                this.downloadRelatedFilm.setArguments(bundle);
                fragment = this.downloadRelatedFilm;
            } else {
                bundle = new Bundle();
                bundle.putString("type", this.type.name());
                if (this.isGridView) {
                    bundle.putInt("spanCount", 2);
                }
                this.filmRelatedFragment = new FilmRelativeListFragment();
                this.filmRelatedFragment.setArguments(bundle);
                fragment = this.filmRelatedFragment;
            }
        } else {
            // Positions past 1 exist only with three or more titles, and each of them gets an
            // episode page.
            this.episodeFragment = new EpisodeFragment();
            fragment = this.episodeFragment;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pageTitles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The position check stops repeated calls for the same page from requesting another
        // layout.
        if (position != this.currentPosition) {
            Fragment fragment = (Fragment) object;
            DetailViewPager pager = (DetailViewPager) container;
            // If the fragment has no view yet, currentPosition stays unchanged, so the next call
            // for this page tries again.
            if (fragment != null && fragment.getView() != null) {
                this.currentPosition = position;
                // The pager gets the view of the page on screen, then a new layout pass, so it can
                // measure around that page.
                pager.currentView = fragment.getView();
                pager.requestLayout();
            }
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as unchanged, so notifyDataSetChanged keeps the existing
        // fragments; pages get new arguments only when getItem runs again.
        return PagerAdapter.POSITION_UNCHANGED;
    }
}
