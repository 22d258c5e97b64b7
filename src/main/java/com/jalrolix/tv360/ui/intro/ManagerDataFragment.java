/*
 * Download settings screen: a switch that saves the Wi-Fi-only preference, and three rows that
 * open the quality, storage and smart download screens. On tablets each row opens its screen
 * inside AccountTabletFragment.instance; on other devices it adds the screen over
 * android.R.id.content. initViews publishes this fragment as the static instance and then calls
 * setupViews, which also shows the stored quality and storage choices.
 */
package com.jalrolix.tv360.ui.intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.media.TextOutlines;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.download.ChooseQualityDownloadFragment;
import com.jalrolix.tv360.ui.download.ChooseStorageDownloadFragment;
import com.jalrolix.tv360.ui.download.SmartDownloadFragment;

import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.LayoutSizes;
import app.prefs.AppPrefs;

public class ManagerDataFragment extends BaseFragment {

    /**
     * Set in initViews under the class lock; it holds the most recent fragment whose views were
     * set up.
     */
    public static ManagerDataFragment instance;

    @BindView(R.id.quality_download_layout)
    public RelativeLayout layoutQualityDownload;
    @BindView(R.id.choose_storage_layout)
    public RelativeLayout layoutChooseStorage;
    @BindView(R.id.smart_download_layout)
    public RelativeLayout layoutSmartDownload;
    @BindView(R.id.setting_switch_only_wifi)
    public SwitchCompat switchOnlyUseWifi;
    @BindView(R.id.tv_quaility_download_choose)
    public TextView tvQualityChoosen;
    @BindView(R.id.tv_choosen_storage_download)
    public TextView tvStorageChoosen;
    /**
     * Cleared in setupViews and set to true when the quality or storage screen is opened; the
     * smart download row leaves it unchanged.
     */
    public boolean pendingDownloadNavigation = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_manager_data;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    public final void setupViews(){
        pendingDownloadNavigation = false;
        // The switch state is set before its listener is attached, so this initial setChecked does
        // not write back to preferences.
        switchOnlyUseWifi.setChecked(AppPrefs.isOnlyUseWifi(getHostActivity()));
        switchOnlyUseWifi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // If getPrefs returns null, the change is silently not saved.
            SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
            if (prefs != null) {
                TextOutlines.putBoolean(prefs, "switch_only_use_wifi", isChecked);
            }
        });

        layoutQualityDownload.setOnClickListener(v -> {
            ChooseQualityDownloadFragment chooseQualityDownloadFragment = new ChooseQualityDownloadFragment();
            pendingDownloadNavigation = true;
            // On tablets this requires AccountTabletFragment.instance to be non-null, or the call
            // throws a NullPointerException.
            if(LayoutSizes.isTablet(getHostActivity())){
                AccountTabletFragment.instance.showFragment(chooseQualityDownloadFragment,null, true);
            }else{
                // On phones the screen is added over the activity's content view, tagged with the
                // fragment class's simple name.
                getHostActivity().addFragmentWithArgs(android.R.id.content,chooseQualityDownloadFragment,
                        null, true, ChooseQualityDownloadFragment.class.getSimpleName());
            }
        });
        layoutChooseStorage.setOnClickListener(v -> {
            ChooseStorageDownloadFragment chooseStorageDownloadFragment = new ChooseStorageDownloadFragment();
            pendingDownloadNavigation = true;
            if(LayoutSizes.isTablet(getHostActivity())){
                AccountTabletFragment.instance.showFragment(chooseStorageDownloadFragment, null, true);
            }else{
                getHostActivity().addFragmentWithArgs(android.R.id.content,chooseStorageDownloadFragment,
                        null, true, ChooseStorageDownloadFragment.class.getSimpleName());
            }
        });
        // Uses the same tablet/phone split as the other rows, but does not set
        // pendingDownloadNavigation.
        layoutSmartDownload.setOnClickListener(v -> {
            SmartDownloadFragment smartDownloadFragment = new SmartDownloadFragment();
            if(LayoutSizes.isTablet(getHostActivity())){
                AccountTabletFragment.instance.showFragment(smartDownloadFragment, null, true);
            }else{
                getHostActivity().addFragmentWithArgs(android.R.id.content,smartDownloadFragment,
                        null, true, SmartDownloadFragment.class.getSimpleName());
            }
        });

        // Adds a "P" suffix to the stored quality, so a stored 720 displays as "720P".
        tvQualityChoosen.setText(AppPrefs.getDownloadQuality(getHostActivity()) + "P");
        // Shows the stored storage entry's title, or a fixed label when none is stored.
        // getStorageInfo is called twice.
        tvStorageChoosen.setText(AppPrefs.getStorageInfo(getHostActivity()) != null ? AppPrefs.getStorageInfo(getHostActivity()).getTitle() : "B\u1ed9 nh\u1edb trong");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void initViews() {
        // Only publishing instance happens under the class lock; setupViews runs after the lock is
        // released.
        synchronized (ManagerDataFragment.class){
            instance = this;
        }
        setupViews();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
