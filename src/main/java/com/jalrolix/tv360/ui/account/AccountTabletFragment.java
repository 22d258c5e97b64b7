/*
 * Runs the tablet account screen as two panes. initViews puts AccountFragment in the left
 * container, showFragment swaps detail screens into main_layout, and updateLayoutForFragment sets
 * the shared toolbar's title and buttons for each screen. Detail screens opened with history go on
 * the child back stack and push their toolbar title onto titleStack, and goBack pops both
 * together. Other code reaches this fragment through the static instance, and it reads and writes
 * state on AccountFragment.currentInstance, HomeBoxActivity.instance and
 * ManageProfileFragment.instance.
 */
package com.jalrolix.tv360.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.account.manage_profile.CreateProfileFragment;
import com.jalrolix.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.jalrolix.tv360.ui.change_password_setting.ChangePasswordSettingFragment;
import com.jalrolix.tv360.ui.devices_manager.DevicesManagerFragment;
import com.jalrolix.tv360.ui.download.ChooseQualityDownloadFragment;
import com.jalrolix.tv360.ui.download.ChooseStorageDownloadFragment;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentFragment;
import com.jalrolix.tv360.ui.download.SmartDownloadFragment;
import com.jalrolix.tv360.ui.history.HomeBoxHistoryFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.intro.PrivacyFragment;
import com.jalrolix.tv360.ui.quality_option.QualityOptionFragment;

import app.prefs.AppPrefs;
import app.helper.LayoutSizes;
import app.text.ReactiveUtils;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.base.Presenter;

/**
 * Lớp hiển thị account trên màn tablet
 * */

public class AccountTabletFragment extends BaseFragment<Presenter, HomeBoxActivity> {

    /**
     * Set in initViews under the class lock so other screens can call showFragment or goBack
     * without holding a reference. It keeps pointing at the last fragment whose views were
     * initialised.
     */
    public static AccountTabletFragment instance = null;

    /**
     * Toolbar titles in the order they were shown. goBack drops the last one and displays the new
     * last one, and a showFragment call without history clears the list.
     */
    public ArrayList<String> titleStack = new ArrayList<>();
    /**
     * Holds at most one tag: the simple class name of the last screen shown without history. Each
     * add is preceded by a clear unless the list is empty.
     */
    public ArrayList fragmentTagStack = new ArrayList<>();
    /**
     * Last fragment passed to showFragment; onStart reads null here as nothing shown yet.
     */
    public BaseFragment currentFragment;

    @BindView(R.id.back_button)
    public ImageButton btnBack;
    @BindView(R.id.title_text_view)
    public TextView tvTitle;
    @BindView(R.id.btn_edit_profile)
    public ImageView btnEditProfile;
    @BindView(R.id.btn_go_smart_download)
    public ImageView btnGoToSmartDownload;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;
    @BindView(R.id.layout_toolbar_back)
    public RelativeLayout toolbarLayout;
    @BindView(R.id.main_layout)
    public FrameLayout mainLayout;
    @BindView(R.id.btn_go_to_setting_policy)
    public ImageView btnGoToSettingPolicy;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_account_tablet;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        synchronized (AccountTabletFragment.class) {
            instance = this;
        }
        // The left pane. Its toolbar state is applied right away, even though the commit runs
        // asynchronously.
        AccountFragment currentAccountFragment = new AccountFragment();

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.account_manager_layout, currentAccountFragment);
        fragmentTransaction.commit();
        updateLayoutForFragment(currentAccountFragment);

        // Back walks the child back stack, not the activity's.
        btnBack.setOnClickListener(v -> goBack());
    }

    public final void showFragment(BaseFragment fragment, Bundle extras, boolean addHistory) {
        // A null fragment empties the detail pane and hides the title and the three toolbar
        // buttons. Back, cancel and the toolbar itself stay as they were.
        if(fragment == null) {
            mainLayout.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            btnEditProfile.setVisibility(View.INVISIBLE);
            btnGoToSettingPolicy.setVisibility(View.GONE);
            btnGoToSmartDownload.setVisibility(View.GONE);
            return;
        }

        if (mainLayout != null) {
            mainLayout.setVisibility(View.VISIBLE);
        }

        // Read before the tag list changes, so the first screen ever shown without history is
        // recorded without a clear.
        boolean firstFragment = fragmentTagStack.isEmpty();

        // Tags are simple class names, so two instances of one fragment class share a tag.
        String tag = fragment.getClass().getSimpleName();
        currentFragment = fragment;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_layout, fragment);

        updateLayoutForFragment(fragment);

        // Set before commit, so the fragment is not yet added when it receives its arguments.
        if (extras != null) {
            fragment.setArguments(extras);
        }

        // With history, back can return to the previous detail screen, so back is shown and titles
        // keep accumulating.
        if (addHistory) {
            fragmentTransaction.addToBackStack(tag);
            btnBack.setVisibility(View.VISIBLE);
        } else {
            if (titleStack.size() > 0) {
                titleStack.clear();
            }
            btnBack.setVisibility(View.INVISIBLE);

            // Re-showing the recorded root screen returns before commit. For example, showing
            // ManageProfileFragment twice with addHistory false leaves the fragment already in
            // main_layout in place, and only the toolbar is adjusted.
            if (!firstFragment &&
                    fragmentTagStack.get(0).equals(tag)) {
                Fragment f = getChildFragmentManager().findFragmentById(R.id.main_layout);
                // For these screens already in the pane, back stays visible.
                if (f instanceof DevicesManagerFragment
                        ||
                        f instanceof ChangePasswordSettingFragment
                        ||
                        f instanceof QualityOptionFragment
                ) {
                    btnBack.setVisibility(View.VISIBLE);
                }
                if (f instanceof HomeBoxHistoryFragment) {
                    // A refresh requested on AccountFragment is served here by refreshing the
                    // shared history fragment, which is created under the class lock if none
                    // exists. The flag is then cleared so the refresh runs once.
                    if (AccountFragment.currentInstance != null
                            && AccountFragment.currentInstance.pendingRefresh) {
                        HomeBoxHistoryFragment historyFragment;
                        synchronized (HomeBoxHistoryFragment.class) {
                            if (HomeBoxHistoryFragment.instance == null) {
                                HomeBoxHistoryFragment.instance = new HomeBoxHistoryFragment();
                            }
                            historyFragment = HomeBoxHistoryFragment.instance;
                        }
                        historyFragment.onRefresh();
                        AccountFragment.currentInstance.pendingRefresh = false;
                    }
                }
                return;
            } else {
                // A different root screen drops any pending history refresh, then replaces the
                // recorded tag.
                if (AccountFragment.currentInstance != null && AccountFragment.currentInstance.pendingRefresh) {
                    AccountFragment.currentInstance.pendingRefresh = false;
                }
                if (!firstFragment) {
                    fragmentTagStack.clear();
                }

                fragmentTagStack.add(tag);
            }
        }
        fragmentTransaction.commit();

        // A non-null title is pushed onto titleStack, but only a non-blank one is shown. Otherwise
        // tvTitle keeps whatever updateLayoutForFragment or an earlier call set.
        String toolbarTitle = extras != null ? extras.getString("TOOLBAR_TITLE") : null;

        if (toolbarTitle != null) {
            titleStack.add(toolbarTitle);
        }

        if (!ReactiveUtils.isNullOrBlank(toolbarTitle)) {
            tvTitle.setText(toolbarTitle);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 111 on a tablet is passed to AccountFragment only while its mappingChanged flag
        // is false.
        if (requestCode == 111
                && LayoutSizes.isTablet(getActivity())
                && AccountFragment.currentInstance != null
                && !AccountFragment.currentInstance.mappingChanged) {
            AccountFragment.currentInstance.onActivityResult(requestCode, resultCode, data);
            AccountFragment.currentInstance.mappingChanged = false;
        }
    }

    public final void goBack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // With an empty back stack nothing changes, so the root screen cannot be popped here.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The last title is kept when it is the only one. For example, [Download, Quality]
            // becomes [Download] and shows Download, while [Download] stays as it is.
            if (titleStack.size() > 1) {
                titleStack.remove(titleStack.size() - 1);
                String title = titleStack.get(titleStack.size() - 1);
                tvTitle.setText(title);
            }
            // Counted before popBackStack because the pop runs asynchronously. Two entries leave
            // one behind, so back stays visible; one entry leaves none, so back is hidden.
            boolean hasMoreEntries = fragmentManager.getBackStackEntryCount() > 1;
            fragmentManager.popBackStack();
            btnBack.setVisibility(hasMoreEntries ? View.VISIBLE : View.INVISIBLE);
            // Restores a toolbar that updateLayoutForFragment may have hidden for the popped
            // screen.
            toolbarLayout.setVisibility(View.VISIBLE);
            HomeBoxActivity.instance.updateLayout();
        }
    }

    @OnClick({R.id.btn_edit_profile, R.id.btn_cancel, R.id.btn_go_smart_download, R.id.btn_go_to_setting_policy})
    public void onClick(View view) {
        // Policy and smart download go to AccountFragment when it exists. Edit profile and cancel
        // are handled by the shared ManageProfileFragment instance.
        if(view.getId() == R.id.btn_go_to_setting_policy) {
            if (AccountFragment.currentInstance != null) {
                AccountFragment.currentInstance.openEditLink();
            }
        } else if(view.getId() == R.id.btn_go_smart_download) {
            if (AccountFragment.currentInstance != null) {
                AccountFragment.currentInstance.showManagerData();
            }
        } else {
            ManageProfileFragment.instance.onClick(view);
        }
    }

    public final void updateLayoutForFragment(BaseFragment fragment) {
        // Each branch sets the toolbar for one kind of screen. A button that a branch does not
        // mention keeps the state the previous screen left; for example, the download branch does
        // not touch the policy button.
        if(fragment instanceof ManageProfileFragment) {
            mainLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.title_manage_profile));
            tvTitle.setVisibility(View.VISIBLE);
            btnEditProfile.setVisibility(View.VISIBLE);
            btnGoToSmartDownload.setVisibility(View.GONE);
            btnGoToSettingPolicy.setVisibility(View.GONE);
        } else if(fragment instanceof HomeBoxDownloadContentFragment) {
            mainLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.text_download));
            tvTitle.setVisibility(View.VISIBLE);
            btnEditProfile.setVisibility(View.GONE);
            btnGoToSmartDownload.setVisibility(View.VISIBLE);
        } else if(fragment instanceof PrivacyFragment) {
            mainLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.account_menu_private);
            tvTitle.setVisibility(View.VISIBLE);
            btnEditProfile.setVisibility(View.GONE);

            final AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
            boolean isLoggedIn = AppPrefs.isLoggedIn(getHostActivity());

            // The policy button needs a login and a non-null edit link in the saved app settings.
            // A missing object at any level hides it.
            if(isLoggedIn && appSettings != null && appSettings.getSetting() != null
                    && appSettings.getSetting().getLinkWapEditND13() != null) {
                btnGoToSettingPolicy.setVisibility(View.VISIBLE);
            } else {
                btnGoToSettingPolicy.setVisibility(View.GONE);
            }
        } else {
            btnCancel.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            btnEditProfile.setVisibility(View.INVISIBLE);
            btnGoToSettingPolicy.setVisibility(View.GONE);
            btnGoToSmartDownload.setVisibility(View.GONE);
        }

        // Checked after the branches so it overrides the default branch, which makes the toolbar
        // visible. These screens are shown without the toolbar.
        if(fragment instanceof CreateProfileFragment || fragment instanceof ChooseStorageDownloadFragment ||
                fragment instanceof ChooseQualityDownloadFragment || fragment instanceof SmartDownloadFragment) {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The host layout is updated on every start. After a login, the first start with nothing
        // shown opens profile management as the root screen.
        HomeBoxActivity.instance.updateLayout();

        if (AppPrefs.isLoggedIn(getHostActivity())
                && currentFragment == null) {
            showFragment(new ManageProfileFragment(), null, false);
        }
    }
}
