/*
 * Settings screen for smart downloads. initViews builds a per-volume storage allowance list,
 * either fresh from each storage volume's usable space or from the JSON saved under
 * storage_manager_allow, saves it back as JSON and shows it through
 * ManagerStorageSmartDownloadAdapter. A master switch and three content switches (film, video,
 * short video) take their state from boolean preferences and pass changes to
 * TextOutlines.putBoolean under the same keys. Turning the master switch off passes false for all
 * four keys and hides the content layout and list. The back button goes back through
 * AccountTabletFragment on tablets and pops the parent back stack otherwise.
 */
package com.jalrolix.tv360.ui.download;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.LayoutSizes;
import app.prefs.AppPrefs;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.common.adapter.ManagerStorageSmartDownloadAdapter;
import com.jalrolix.tv360.network.dto.ManagerSmartDownload;
import com.jalrolix.tv360.network.dto.StorageManagerSmartDownload;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SmartDownloadFragment extends BaseFragment{
    /**
     * Master switch; its key switch_smart_download decides whether the content layout and storage
     * list are visible.
     */
    @BindView(R.id.setting_switch_smart_download)
    public SwitchCompat switchSmartDownload;
    /**
     * The film, video and short-video switches each mirror their own switch_smart_download_* key;
     * turning the master switch off re-reads all three after passing false for their keys.
     */
    @BindView(R.id.setting_switch_smart_download_film)
    public SwitchCompat switchSmartDownloadFilm;
    @BindView(R.id.setting_switch_smart_download_video)
    public SwitchCompat switchSmartDownloadVideo;
    @BindView(R.id.setting_switch_smart_download_short_video)
    public SwitchCompat switchSmartDownloadShortVideo;
    @BindView(R.id.btn_back)
    public ImageView imgBack;
    @BindView(R.id.rc_manager_storage_smart_download)
    public RecyclerView rcManagerStorageSmartDownload;
    @BindView(R.id.layout_smart_download_content)
    public LinearLayout layoutSmartDownloadContent;
    /**
     * Per-volume allowances built in initViews and handed to the adapter; it is reassigned several
     * times there, and its last value is what gets saved.
     */
    public StorageManagerSmartDownload storageInfo;
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_smart_download;
    }
    /**
     * Declares no methods; StorageChangeHandler implements it and an instance is passed to the
     * adapter.
     */
    public interface StorageChangeListener {
    }

    /** The adapter's listener: knows the fragment whose storageInfo the seek bars change. */
    public static class StorageChangeListenerImpl implements StorageChangeListener {
        public final SmartDownloadFragment fragment;

        public StorageChangeListenerImpl(SmartDownloadFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Adds nothing to StorageChangeListenerImpl; initViews passes an anonymous subclass of it to
     * the adapter.
     */
    public static class StorageChangeHandler extends StorageChangeListenerImpl {
        public StorageChangeHandler(SmartDownloadFragment fragment) {
            super(fragment);
        }
    }
    /**
     * This screen has no presenter; all of its logic sits in initViews.
     */
    @Override
    public final Presenter createPresenter() {
        return null;
    }

    /**
     * Needs API 24 because StorageManager.getStorageVolumes exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void initViews() {
        StorageManager storageManager = getHostActivity().getSystemService(StorageManager.class);
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        // An empty stored value, including the case where preferences are unavailable, counts as a
        // first run and rebuilds the list with one entry per current volume.
        if ((AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getString("storage_manager_allow", "") : "").isEmpty()) {
            List<ManagerSmartDownload> managerSmartDownloads = new ArrayList<>();
            for (int i = 0; i < storageVolumes.size(); i++) {
                StorageVolume storageVolume = storageVolumes.get(i);
                File volumeDir = null;

                try {
                    // StorageVolume does not expose its path on every API level, so read the hidden field
                    Class<?> storageVolumeClass = StorageVolume.class;
                    Field mPathField = storageVolumeClass.getDeclaredField("mPath");
                    mPathField.setAccessible(true);
                    volumeDir = (File) mPathField.get(storageVolume);
                } catch (Exception e) {
                    // Any failure reading the field, such as a missing field, is rethrown
                    // unchecked and ends initViews.
                    throw new RuntimeException(e);
                }
               // The default allowance is a tenth of the volume's usable space by integer
               // division: 64,000,000,005 usable bytes gives 6,400,000,000.
               long allowSpace = volumeDir.getUsableSpace() / 10;
                managerSmartDownloads.add(new ManagerSmartDownload(storageVolumes.get(i), allowSpace));
            }
            storageInfo = new StorageManagerSmartDownload(managerSmartDownloads);
            // Saving at once means the next visit takes the stored branch with these same values.
            AppPrefs.setStorageManagerAllow(getHostActivity(),new Gson().toJson(storageInfo));

        } else {
            List<ManagerSmartDownload> managerSmartDownloads = new ArrayList<>();
            // Stored entries are matched to the current volumes by index. Volumes beyond the
            // stored entries get the default allowance.
            storageInfo = new Gson().fromJson(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getString("storage_manager_allow", "") : "", StorageManagerSmartDownload.class);
            // The loop stops at the shorter list: with 3 volumes and 2 stored entries, entries 0
            // and 1 keep their saved allowance and the loop ends at i = 2; with 1 volume and 2
            // stored entries, the second entry is dropped.
            for (int i = 0; i < storageVolumes.size() && i < storageInfo.getManagerSmartDownloadList().size(); i++) {
                managerSmartDownloads.add(new ManagerSmartDownload(storageVolumes.get(i), storageInfo.getManagerSmartDownloadList().get(i).getStorageAllow()));
            }
            storageInfo = new StorageManagerSmartDownload(managerSmartDownloads);
            // Starts at the count already filled, so only volumes without a stored entry are
            // measured; in the 3-volume, 2-entry example only index 2 is.
            for (int i = managerSmartDownloads.size(); i < storageVolumes.size(); i++) {
                StorageVolume storageVolume = storageVolumes.get(i);
                File volumeDir = null;

                try {
                    Class<?> storageVolumeClass = StorageVolume.class;
                    Field mPathField = storageVolumeClass.getDeclaredField("mPath");
                    mPathField.setAccessible(true);
                    volumeDir = (File) mPathField.get(storageVolume);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                long allowSpace = volumeDir.getUsableSpace() / 10;
                managerSmartDownloads.add(new ManagerSmartDownload(storageVolumes.get(i), allowSpace));
            }
            storageInfo = new StorageManagerSmartDownload(managerSmartDownloads);
            // The merged list is saved back, so dropped entries leave storage and new volumes keep
            // the tenth they were given.
            AppPrefs.setStorageManagerAllow(getHostActivity(),new Gson().toJson(storageInfo));

        }

        // The empty braces create an anonymous subclass of StorageChangeHandler; the adapter
        // receives the context, the final storageInfo and this listener.
        ManagerStorageSmartDownloadAdapter adapter = new ManagerStorageSmartDownloadAdapter(getHostActivity(), storageInfo, new StorageChangeHandler(this) {});

        rcManagerStorageSmartDownload.setAdapter(adapter);
        // On a tablet the shared AccountTabletFragment instance handles going back; on a phone the
        // parent fragment manager's back stack is popped.
        imgBack.setOnClickListener(v -> {
            if (LayoutSizes.isTablet(getHostActivity())) {
                AccountTabletFragment.instance.goBack();
            } else {
                getParentFragmentManager().popBackStack();
            }
        });
        // Initial visibility follows the saved master switch and stays hidden when the key is
        // absent or preferences are unavailable.
        if (AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download", false) : false){
            layoutSmartDownloadContent.setVisibility(View.VISIBLE);
            rcManagerStorageSmartDownload.setVisibility(View.VISIBLE);
        } else {
            layoutSmartDownloadContent.setVisibility(View.GONE);
            rcManagerStorageSmartDownload.setVisibility(View.GONE);
        }
        // Each switch gets its initial state before its listener is attached, so restoring it does
        // not run the listener.
        switchSmartDownload.setChecked(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download", false) : false);
        switchSmartDownload.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning on records only the master key and shows the content; the three content
            // switches keep their state.
            if (isChecked) {
                SharedPreferences preferences = AppPrefs.getPrefs(getHostActivity());
                if (preferences != null) {
                    android.support.v4.media.TextOutlines.putBoolean(preferences, "switch_smart_download", isChecked);
                }
                layoutSmartDownloadContent.setVisibility(View.VISIBLE);
                rcManagerStorageSmartDownload.setVisibility(View.VISIBLE);
            } else {
                SharedPreferences preferences = AppPrefs.getPrefs(getHostActivity());
                if (preferences != null) {
                    android.support.v4.media.TextOutlines.putBoolean(preferences, "switch_smart_download", isChecked);
                }
                // All four keys receive false here, since isChecked is false in this branch.
                SharedPreferences videoPreferences = AppPrefs.getPrefs(getHostActivity());
                if (videoPreferences != null) {
                    android.support.v4.media.TextOutlines.putBoolean(videoPreferences, "switch_smart_download_video", isChecked);
                }
                SharedPreferences filmPreferences = AppPrefs.getPrefs(getHostActivity());
                if (filmPreferences != null) {
                    android.support.v4.media.TextOutlines.putBoolean(filmPreferences, "switch_smart_download_film", isChecked);
                }
                SharedPreferences shortVideoPreferences = AppPrefs.getPrefs(getHostActivity());
                if (shortVideoPreferences != null) {
                    android.support.v4.media.TextOutlines.putBoolean(shortVideoPreferences, "switch_smart_download_short_video", isChecked);
                }
                // The content switches' own listeners are attached by now, so each setChecked that
                // changes a switch passes false for its key once more.
                switchSmartDownloadVideo.setChecked(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download_video", false) : false);
                switchSmartDownloadFilm.setChecked(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download_film", false) : false);
                switchSmartDownloadShortVideo.setChecked(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download_short_video", false) : false);
                layoutSmartDownloadContent.setVisibility(View.GONE);
                rcManagerStorageSmartDownload.setVisibility(View.GONE);
            }
        });
        switchSmartDownloadVideo.setChecked(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download_video", false) : false);
        // Each content switch passes only its own key; visibility depends on the master switch
        // alone.
        switchSmartDownloadVideo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences preferences = AppPrefs.getPrefs(getHostActivity());
            if (preferences != null) {
                android.support.v4.media.TextOutlines.putBoolean(preferences, "switch_smart_download_video", isChecked);
            }
        });
        switchSmartDownloadFilm.setChecked(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download_film", false) : false);
        switchSmartDownloadFilm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences preferences = AppPrefs.getPrefs(getHostActivity());
            if (preferences != null) {
                android.support.v4.media.TextOutlines.putBoolean(preferences, "switch_smart_download_film", isChecked);
            }
        });
        switchSmartDownloadShortVideo.setChecked(AppPrefs.getPrefs(getHostActivity()) != null ? AppPrefs.getPrefs(getHostActivity()).getBoolean("switch_smart_download_short_video", false) : false);
        switchSmartDownloadShortVideo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences preferences = AppPrefs.getPrefs(getHostActivity());
            if (preferences != null) {
                android.support.v4.media.TextOutlines.putBoolean(preferences, "switch_smart_download_short_video", isChecked);
            }
        });
    }


}
