/*
 * Lists the mounted storage volumes that can hold downloads and marks the one saved in
 * preferences. initViews walks StorageManager's volumes and reads each root path by reflection. It
 * keeps internal storage and any volume whose description contains "SD", and saves internal
 * storage as the default when no choice is stored yet. It then ticks the row whose path matches
 * the saved one, requests whichever media or storage permissions are not yet granted, and gives
 * the rows with a handler holding this fragment to DownloadStorageAdapter. The back button
 * refreshes ManagerDataFragment when present, then leaves through the tablet container or the back
 * stack.
 */
package com.jalrolix.tv360.ui.download;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.Presenter;
import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.adapter.DownloadStorageAdapter;
import com.jalrolix.tv360.network.dto.DownloadStorageInfo;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.intro.ManagerDataFragment;

import app.helper.LayoutSizes;
import app.prefs.AppPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChooseStorageDownloadFragment extends BaseFragment {

    @BindView(R.id.rc_choose_storage_download)
    public RecyclerView rc;
    @BindView(R.id.btn_back)
    public ImageView imgBack;


    public ArrayList<DownloadStorageInfo> storageList;
    /**
     * Numbers the SD card rows from 1 and is incremented after each SD row; it is a field and
     * initViews does not reset it, so a second initViews on the same instance continues the count.
     */
    public int sdCardCount = 1;

    /** The adapter's listener: knows the fragment the storage rows belong to. */
    public static class StorageDownloadListenerImpl implements StorageDownloadListener {
        public final ChooseStorageDownloadFragment fragment;

        public StorageDownloadListenerImpl(ChooseStorageDownloadFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Adds nothing to StorageDownloadListenerImpl; it is the type actually created for the
     * adapter.
     */
    public static class StorageDownloadHandler extends StorageDownloadListenerImpl {
        public StorageDownloadHandler(ChooseStorageDownloadFragment fragment) {
            super(fragment);
        }
    }

    /**
     * Declares no methods; it only types the listener handed to DownloadStorageAdapter.
     */
    public interface StorageDownloadListener{

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_choose_storage_download;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    /**
     * StorageManager.getStorageVolumes and StorageVolume.getState need API 24, which this
     * annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void initViews() {
        storageList = new ArrayList<>();

        StorageManager storageManager = getHostActivity().getSystemService(StorageManager.class);
        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        for (StorageVolume volume : volumes) {
            String state = volume.getState();
            // Volumes in any other state, such as unmounted or removed, are skipped; read-only
            // mounts are still listed.
            if(state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)|| state.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)){
                File mPath;
                // The volume's root directory is only reachable through the hidden mPath field
                try {
                    Field mPathField = StorageVolume.class.getDeclaredField("mPath");
                    mPathField.setAccessible(true);
                    mPath = (File) mPathField.get(volume);
                } catch (Exception e) {
                    // Any reflection failure is rethrown unchecked, so initViews ends before the
                    // list or adapter is set up.
                    throw new RuntimeException(e);
                }
                // A volume counts as internal storage when its description is exactly "Internal
                // storage" or its root path equals /storage/emulated/0 ignoring case.
                if("Internal storage".equals(volume.getDescription(getHostActivity())) || "/storage/emulated/0".equalsIgnoreCase(mPath.getPath())){
                    // Seeds the stored choice with internal storage only when nothing is saved
                    // yet, so an existing choice is kept.
                    if(AppPrefs.getStorageInfo(getHostActivity())==null){
                        AppPrefs.saveStorageInfo(getHostActivity(), new DownloadStorageInfo(
                                getString(R.string.text_internalstorage),
                                false,
                                mPath.getAbsolutePath()
                        ));
                    }
                    storageList.add(new DownloadStorageInfo(
                            getString(R.string.text_internalstorage),
                            false,
                            mPath.getAbsolutePath()
                    ));

                }else{
                    // Other volumes are listed only if their description contains "SD"
                    // (case-sensitive); with two such volumes the rows read "SD card 1" and "SD
                    // card 2", and volumes passing neither test are left out.
                    if(volume.getDescription(getHostActivity()).contains("SD")){

                        storageList.add(new DownloadStorageInfo(
                                "SD card "+sdCardCount,
                                false,
                                mPath.getAbsolutePath()
                        ));
                        sdCardCount+=1;
                    }
                }
            }
        }
        // Paths are compared ignoring case against the saved storage path; the first match is
        // ticked and the loop stops.
        for (DownloadStorageInfo item: storageList) {
            if(item.getFile().equalsIgnoreCase(AppPrefs.getStorageInfo(getHostActivity()).getFile())) {
                item.setCheked(true);
                break;
            }
        }

        // Collects only the permissions not yet granted, so no request is made when all are
        // already held.
        List<String> arlRequired = new ArrayList<>();
        // From API 33 the media read permissions for video and images are checked; earlier
        // versions check write and read external storage instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED)
                arlRequired.add(Manifest.permission.READ_MEDIA_VIDEO);
            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                arlRequired.add(Manifest.permission.READ_MEDIA_IMAGES);
        }else {
            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                arlRequired.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                arlRequired.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!arlRequired.isEmpty()) {
            String[] str_array = arlRequired.toArray(new String[arlRequired.size()]);
            // The request is asynchronous with request code 1000; the adapter below is set up
            // without waiting for the user's answer.
            ActivityCompat.requestPermissions(getHostActivity(), str_array, 1000);
        }
        // The anonymous subclass has an empty body, so it behaves exactly like
        // StorageDownloadHandler.
        DownloadStorageAdapter adapter = new DownloadStorageAdapter(getHostActivity(), storageList, new StorageDownloadHandler(this) {
        });
        rc.setAdapter(adapter);

        // On tablets the shared AccountTabletFragment instance handles going back; on phones the
        // parent fragment manager pops its back stack.
        imgBack.setOnClickListener(view -> {
            if(ManagerDataFragment.instance!= null){
                ManagerDataFragment.instance.setupViews();
            }
            if(LayoutSizes.isTablet(getHostActivity())){
                AccountTabletFragment.instance.goBack();
            }else {
                getParentFragmentManager().popBackStack();
            }
        });
    }

}
