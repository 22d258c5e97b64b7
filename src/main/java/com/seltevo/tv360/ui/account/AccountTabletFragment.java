/*
 * Hosts the tablet account screen, which has two panes. initViews puts an AccountFragment in
 * account_manager_layout, and showFragment swaps a second child fragment into main_layout.
 * showFragment replaces that content and can push it onto the child back stack. It also records
 * the fragment's toolbar title on titleStack and sets the back, edit and cancel controls, while
 * navigateBack pops the back stack and the title stack together. onStart opens
 * ManageProfileFragment once the user is logged in and nothing has been shown yet. The static
 * instance and the flags on AccountFragment.instance are state shared with other screens.
 */
package com.seltevo.tv360.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.ListOutlines;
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

import base.BaseFragment;
import base.Presenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.seltevo.tv360.ui.account.manage_profile.CreateProfileFragment;
import com.seltevo.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.seltevo.tv360.ui.change_password_setting.ChangePasswordSettingFragment;
import com.seltevo.tv360.ui.devices_manager.DevicesManagerFragment;
import com.seltevo.tv360.ui.history.HomeBoxHistoryFragment;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.StringOutlines;

import java.util.ArrayList;

import prefs.AppPrefs;
import util.DeviceUtils;

public class AccountTabletFragment extends BaseFragment<Presenter, HomeBoxActivity> {

  /**
   * Set under the class lock in initViews, so other classes can reach the fragment that was
   * created last.
   */
  public static AccountTabletFragment instance;
  @BindView(R.id.title_text_view)
  public TextView tvTitle;
  @BindView(R.id.back_button)
  public ImageButton btnBack;
  @BindView(R.id.btn_edit_profile)
  public ImageView btnEditProfile;
  @BindView(R.id.btn_cancel)
  public TextView btnCancel;
  @BindView(R.id.layout_toolbar_back)
  public RelativeLayout toolbarLayout;
  @BindView(R.id.main_layout)
  public FrameLayout mainLayout;
  /**
   * The last non-null fragment passed to showFragment, assigned even when showFragment returns
   * before committing. onStart treats null as "nothing opened yet".
   */
  public BaseFragment currentFragment;
  //Lưu tiêu đề của fragment
  public ArrayList<String> titleStack = new ArrayList<>();
  /**
   * Holds at most one entry: the simple class name of the root fragment shown with add false.
   * Stacked fragments are never recorded here. showFragment compares index 0 to detect the same
   * root being requested again.
   */
  public ArrayList backStackNames = new ArrayList();

  /**
   * For ManageProfileFragment it shows the content, its title and the edit button, and leaves the
   * cancel button as it was. Any other type hides cancel, shows the toolbar and hides edit. The
   * CreateProfileFragment check comes last so that it can hide the toolbar the else branch just
   * showed.
   */
  public final void updateViewsForFragment(BaseFragment fragment) {
    if (fragment instanceof ManageProfileFragment) {
      mainLayout.setVisibility(View.VISIBLE);
      tvTitle.setText(getString(R.string.title_manage_profile));
      tvTitle.setVisibility(View.VISIBLE);
      btnEditProfile.setVisibility(View.VISIBLE);
    } else {
      btnCancel.setVisibility(View.GONE);
      toolbarLayout.setVisibility(View.VISIBLE);
      btnEditProfile.setVisibility(View.INVISIBLE);
    }
    if (fragment instanceof CreateProfileFragment) {
      toolbarLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Only acts when the child back stack has entries. The title stack always keeps at least its
   * first title. The back button is hidden once the last entry is popped.
   */
  public final void navigateBack() {
    FragmentManager fm = getChildFragmentManager();
    if (fm.getBackStackEntryCount() > 0) {
      //Cập nhật Title
      if (titleStack.size() > 1) {
        //Xoá phần tử cuối cùng
        titleStack.remove(titleStack.size() - 1);
        //Hiển thị phần tử cuối cùng
        tvTitle.setText((CharSequence) ListOutlines.itemFromEnd(titleStack, 1));
      }
      //Lùi lại fragment
      boolean hasMoreEntries = fm.getBackStackEntryCount() > 1;
      // hasMoreEntries is read before this pop. With 2 entries the back button stays visible; with
      // 1 it turns invisible, because only the root will remain.
      fm.popBackStack();

      btnBack.setVisibility(hasMoreEntries ? View.VISIBLE : View.INVISIBLE);
      toolbarLayout.setVisibility(View.VISIBLE);
      HomeBoxActivity.instance.hideKeyboard();
    }
  }

  public final void showFragment(
      BaseFragment fragment,
      @Nullable Bundle arguments, boolean add) {
    // A null fragment clears the content pane (layout and title hidden, edit button invisible) and
    // commits nothing.
    if (fragment == null) {
      mainLayout.setVisibility(View.GONE);
      tvTitle.setVisibility(View.GONE);
      btnEditProfile.setVisibility(View.INVISIBLE);
      return;
    }
    mainLayout.setVisibility(View.VISIBLE);
    String title;
    boolean isFirstAddToBackStackComplete = false;
    // True only when no root name has been recorded, meaning this is the first show with add false
    // since the fragment was created.
    if (backStackNames.isEmpty())
      isFirstAddToBackStackComplete = true;
    String backStackName = fragment.getClass().getSimpleName();
    currentFragment = fragment;
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.main_layout, fragment);
    // The toolbar state is applied from the fragment type before the commit, and the arguments are
    // attached before the commit so the fragment has them when it is created.
    updateViewsForFragment(fragment);
    if (arguments != null) {
      fragment.setArguments(arguments);
    }

    // Stacked entries are named by the class's simple name and popped by navigateBack. The back
    // button is shown because there is now something to go back to.
    if (add) {
      transaction.addToBackStack(backStackName);
      btnBack.setVisibility(View.VISIBLE);
    } else {
      //Xoá hết stack nếu là fragment mới
      if (titleStack.size() > 0) {
        titleStack.clear();
      }
      btnBack.setVisibility(View.INVISIBLE);

      // The same root is requested again. For example, if backStackNames is
      // ["DevicesManagerFragment"] and a new DevicesManagerFragment arrives with add false, the
      // method returns without committing, so the existing instance stays in main_layout.
      // titleStack has already been cleared at this point.
      if (!isFirstAddToBackStackComplete && backStackNames.get(0).equals(backStackName)) {
        // The fragment still in main_layout is the old instance, because the replace above is
        // never committed on this path.
        Fragment fragmentHistory = getChildFragmentManager().findFragmentById(R.id.main_layout);
        if (fragmentHistory instanceof DevicesManagerFragment
            || fragmentHistory instanceof ChangePasswordSettingFragment) {
          btnBack.setVisibility(View.VISIBLE);
        }
        // When AccountFragment has set isReady, the shared HomeBoxHistoryFragment.instance
        // (created lazily under its class lock) is refreshed. The flag is then cleared so that it
        // triggers only one refresh.
        if (fragmentHistory instanceof HomeBoxHistoryFragment
            && (AccountFragment.instance != null && AccountFragment.instance.isReady)) {
          HomeBoxHistoryFragment historyFragment;
          synchronized (HomeBoxHistoryFragment.class) {
            if (HomeBoxHistoryFragment.instance == null) {
              HomeBoxHistoryFragment.instance = new HomeBoxHistoryFragment();
            }
            historyFragment = HomeBoxHistoryFragment.instance;
          }
          historyFragment.onRefresh();
          AccountFragment.instance.isReady = false;
        }
        return;
      }
      // A different root consumes the isReady flag without refreshing anything.
      if (AccountFragment.instance != null && AccountFragment.instance.isReady) {
        AccountFragment.instance.isReady = false;
      }
      // The previous root name is dropped before the new one is added, so the list keeps one name.
      if (!isFirstAddToBackStackComplete) {
        backStackNames.clear();
      }
      backStackNames.add(backStackName);
    }
    transaction.commit();
    // Only the TOOLBAR_TITLE argument is read. A non-null title is pushed onto titleStack so
    // navigateBack can return to it, but it reaches tvTitle only when StringOutlines.isEmpty
    // returns false. Otherwise the old text stays.
    if (arguments != null) {
      title = arguments.getString("TOOLBAR_TITLE");
    } else {
      title = null;
    }
    //Lưu các tiêu đề của fragment
    if (title != null) {
      titleStack.add(title);
    }
    if (!StringOutlines.isEmpty(title)) {
      //Hiển thị tiêu đề
      tvTitle.setText(title);
      tvTitle.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_account_tablet;
  }

  @Override
  public final Presenter createPresenter() {
    return null;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK with request code 111 is handled. The result is forwarded to
    // AccountFragment.instance only when the activity is valid, that instance exists and its
    // justLoggedIn flag is false.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (requestCode == 111) {
      if (!DeviceUtils.isActivityValid(getActivity())) {
        return;
      }
      if (AccountFragment.instance == null || AccountFragment.instance.justLoggedIn) {
        return;
      }
      AccountFragment.instance.onActivityResult(requestCode, resultCode, data);
      AccountFragment.instance.justLoggedIn = false;
    }
  }


  @OnClick({R.id.btn_cancel, R.id.btn_edit_profile})
  public void onClick(View view) {
    // Cancel and edit-profile clicks are both handled by ManageProfileFragment.instance. That
    // instance must be set before either button is tapped, because it is dereferenced here without
    // a check.
    ManageProfileFragment.instance.onClick(view);
  }

  @Override
  public final void initViews() {
    // Publishes this fragment as instance, places a fresh AccountFragment in its own container,
    // and applies the toolbar state for a non-ManageProfile fragment. It then sends back-button
    // taps to navigateBack.
    synchronized (AccountTabletFragment.class) {
      instance = this;
    }
    AccountFragment fragment = new AccountFragment();
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.account_manager_layout, fragment);
    transaction.commit();
    updateViewsForFragment(fragment);

    btnBack.setOnClickListener(view -> navigateBack());
  }

  @Override
  public final void onStart() {
    super.onStart();
    HomeBoxActivity.instance.hideKeyboard();
    // Logged-out users see only the AccountFragment pane. The first start while logged in opens
    // ManageProfileFragment as the root. Because showFragment sets currentFragment, later starts
    // do not open it again.
    if (!AppPrefs.isLoggedIn(getHomeBoxActivity())) {
      return;
    }
    if (currentFragment == null) {
      showFragment(new ManageProfileFragment(), null, false);
    }
  }
}
