package com.seltevo.tv360.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.media.d_2;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;
import butterknife.BindView;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmFragment;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.hbo.HomeHboFragment;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.list_continues.ListContinuesFragment;
import com.seltevo.tv360.ui.list_event.ListEventFragment;
import com.seltevo.tv360.ui.list_film.ListFilmFragment;
import com.seltevo.tv360.ui.list_video.ListVideoFragment;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.setting.SettingFragment;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.video.HomeVideoFragment;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import prefs.AppPrefs;
import screen.Screen;
import util.ScreenUtils;
import util.SessionHelper;

public class HomeBoxActivity extends BaseActivity
		implements Screen, FragmentManager.OnBackStackChangedListener, CategoryFilmAdapter.AdapterCallback, HomeBoxAdapter.HomeBoxListener, HomeBoxHboAdapter.BoxClickListener, HomeBoxVideoAdapter.BoxListener, CategoryVideoAdapter.Host, HomeBoxFavouriteAdapter.Listener, HomeBoxWatchLateAdapter.HostListener, HomeBoxFilmAdapter.FilmAdapterListener, HomeBoxHistoryAdapter.HomeBoxCallback, HomeBoxRetailAdapter.AdapterHost, MappingAccountDialog.MappingAccountCallback, View.OnTouchListener {
	@BindView(R.id.top_bar_view)
	public LinearLayout mTopBarView;
	@BindView(R.id.transparent_frame)
	public FrameLayout transparentFrame;
	@BindView(R.id.bottom_nav_view)
	public BottomNavigationView bottomNavigationView;
	@BindView(R.id.right_player_frame)
	public FrameLayout rightPlayerFrame;
	@BindView(R.id.layout_game_view)
	public FrameLayout layoutGameView;
	@BindView(R.id.playsomthing)
	public RelativeLayout layoutPlay;
	@BindView(R.id.layout_toolbar_back)
	public RelativeLayout toolbarBack;

	public int currentNavId;
	public int lastNavId;
	public static HomeBoxActivity instance;
	public String currentTitle;
	public boolean busy = false;
	public int pendingState = 0;
	public int pendingTab = 0;
	public PlayerDataLog playerDataLog;
	public boolean isBoxLoaded = false;
	public String pendingAccountId = null;
	public boolean gameMinimized = false;
	public int currentStreamId = 0;
	public ArrayList<String> backStackNames = new ArrayList<String>();
	public String lastAction;
	public boolean gameVoteEnabled = false;
	public boolean gamePending = false;
	public boolean votePending = false;
	public boolean gameTetPending = false;

	/**
	 * Opens the list screen that fits the box type and item type. The "type" argument is 1 for
	 * collections, 2 for plain VOD or FILM boxes and 6 for recommendations. Event lists get the
	 * type's name as a string instead.
	 */
	public final void openHomeSection(Box box) {
		if (box.getType() == Box.Type.COLLECTION) {
			if ("VOD".equalsIgnoreCase(box.getItemType())) {
				Bundle b = new Bundle();
				b.putString("id", box.getId());
				b.putString("TOOLBAR_TITLE", box.getName());
				b.putInt("type", 1);
				ListVideoFragment listVideoFragment = new ListVideoFragment();
				listVideoFragment.setArguments(b);
				instance.showFragment(listVideoFragment, b, true, "ListVideoFragment", false);
				HashMap<String, String> prob = new HashMap<>();
				prob.put("category_name", box.getName());
				trackInsiderEventWithParams("category_view", prob);
			} else if ("FILM".equalsIgnoreCase(box.getItemType())) {
				Bundle b = new Bundle();
				b.putString("id", box.getId());
				b.putString("TOOLBAR_TITLE", box.getName());
				b.putInt("type", 1);
				ListFilmFragment listFilmFragment = new ListFilmFragment();
				listFilmFragment.setArguments(b);
				instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
				HashMap<String, String> prob = new HashMap<>();
				prob.put("category_name", box.getName());
				trackInsiderEventWithParams("category_view", prob);
			}
		} else if (box.getType() == Box.Type.VOD) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 2);
			ListVideoFragment listVideoFragment = new ListVideoFragment();
			listVideoFragment.setArguments(b);
			instance.showFragment(listVideoFragment, b, true, "ListVideoFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.FILM) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 2);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(box.getItemType())) {
			// Switch to the live TV tab and reset the other tab icons
			bottomNavigationView.setSelectedItemId(R.id.navigation_livetv);
			d_2.p(this, R.drawable.home_ic_home, bottomNavigationView.getMenu().getItem(0));
			d_2.p(this, R.drawable.home_ic_movie, bottomNavigationView.getMenu().getItem(2));
			bottomNavigationView.getMenu().getItem(3)
					.setIcon(getResources().getDrawable(R.drawable.home_ic_video));
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getId() != null && box.getId().equalsIgnoreCase("media_history")) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			ListContinuesFragment listContinuesFragment = new ListContinuesFragment();
			listContinuesFragment.setArguments(b);
			instance.showFragment(listContinuesFragment, b, true, "ListContinuesFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.EVENT && box.getId() != null && box.getId().equalsIgnoreCase("program_playing")) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putString("type", box.getType().name());
			ListEventFragment listEventFragment = new ListEventFragment();
			listEventFragment.setArguments(b);
			instance.showFragment(listEventFragment, b, true, "ListEventFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.EVENT && box.getId() != null && box.getId().equalsIgnoreCase("live_now")) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putString("type", box.getType().name());
			ListEventFragment listEventFragment = new ListEventFragment();
			listEventFragment.setArguments(b);
			instance.showFragment(listEventFragment, b, true, "ListEventFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("page", "home");
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 6);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("page", box.getPage());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 6);
			ListVideoFragment listVideoFragment = new ListVideoFragment();
			listVideoFragment.setArguments(b);
			instance.showFragment(listVideoFragment, b, true, "ListVideoFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE_NOW.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putString("type", box.getType().name());
			ListEventFragment listEventFragment = new ListEventFragment();
			listEventFragment.setArguments(b);
			instance.showFragment(listEventFragment, b, true, "ListEventFragment", false);
		}

		// Runs whichever branch matched, even when none did, and only when the box carries an ai
		// value.
		if (box.getAi() != null) {
			UserAction userAction = new UserAction();
			userAction.setAi(box.getAi());
			userAction.setAt(box.getAt());
			userAction.setPt(box.getPt());
			userAction.setAp(box.getAp());
			logUserAction2(userAction);
		}
	}

	public final void openMovieSection(Box box) {
		// The RECOMMEND test must come first, because a recommendation is otherwise not matched by
		// the FILM branch. Its page is "film" here, unlike "home" on the home screen.
		if (box.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("page", "film");
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 6);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.FILM) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 2);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		}

		// The section-open action is logged even when neither branch matched.
		UserAction userAction = d_2.d("3019", "page_link", "page_movie_section");
		JsonObject ap = new JsonObject();
		ap.addProperty("section", box.getId());
		userAction.setAp(ap);
		logUserAction2(userAction);
	}

	public final void sendHomeActionBroadcast() {
		Bundle bundle = new Bundle();
		bundle.putInt("ACTION_HOME", 24);
		Intent intent = new Intent("ACTION_CLICK");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	public final void checkAccountMapping() {
		if (AppPrefs.isLoggedIn(this)) {
			if (AppPrefs.getPhoneNumber(this) != null && !"".equals(AppPrefs.getPhoneNumber(this))) {
				// Only a VOTE game with init "1" or a GAME_TET game with init "2" is acted on. Any
				// other combination does nothing here.
				if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
					if (HomeLiveFragment.instance != null && currentStreamId != 0) {
						if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized()) {
							// With voting enabled the game starts on the current stream id.
							// Otherwise it starts with "-1". Both paths show the game view in
							// place of the play layout.
							if (gameVoteEnabled) {
								startGameWithStream("" + currentStreamId);
								if (layoutGameView != null) {
									layoutGameView.setVisibility(View.VISIBLE);
								}
								if (layoutPlay != null) {
									layoutPlay.setVisibility(View.GONE);
								}
								gameMinimized = true;
							} else {
								startGameWithStream("-1");
								if (layoutGameView != null) {
									layoutGameView.setVisibility(View.VISIBLE);
								}
								if (layoutPlay != null) {
									layoutPlay.setVisibility(View.GONE);
								}
								gameMinimized = true;
							}
						} else {
							HomeLiveFragment.instance.showGameView();
						}
					} else {
						if (layoutGameView != null) {
							layoutGameView.setVisibility(View.VISIBLE);
						}
						if (layoutPlay != null) {
							layoutPlay.setVisibility(View.GONE);
						}
					}
				} else if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
					launchGameUrl(getWiiEventGame().getUrl());
					gamePending = true;
				}
			} else {
				// No phone number linked yet: remember the pending game and ask to connect the account
				if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
					votePending = true;
				} else if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
					gameTetPending = true;
				}
				MappingAccountDialog dialog = new MappingAccountDialog();
				dialog.listener = this;
				dialog.setup(this, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
				dialog.showDialog(getSupportFragmentManager());
				busy = true;
				if (layoutPlay != null) {
					layoutPlay.setVisibility(View.GONE);
				}
			}
		} else {
			if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
				votePending = true;
			} else if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
				gameTetPending = true;
			}
			SessionHelper.showLogin(this);
		}
	}

	public final void removeUnselectedFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (fragment != null) {
				// Each tab fragment is kept while its tab is selected, or when the user moved from
				// that tab straight to live TV. For example, lastNavId video with currentNavId
				// livetv keeps HomeVideoFragment, while lastNavId home with currentNavId livetv
				// removes it.
				if ((fragment instanceof HomeVideoFragment) && (currentNavId != R.id.navigation_video && !(lastNavId == R.id.navigation_video && currentNavId == R.id.navigation_livetv))) {
					fragmentTransaction.remove(fragment);
				} else if ((fragment instanceof HomeBoxFilmFragment) && !(currentNavId == R.id.navigation_movie || (lastNavId == R.id.navigation_movie && currentNavId == R.id.navigation_livetv))) {
					fragmentTransaction.remove(fragment);
				} else if ((fragment instanceof HomeHboFragment) && (currentNavId != R.id.navigation_hbo && !(lastNavId == R.id.navigation_hbo && currentNavId == R.id.navigation_livetv))) {
					fragmentTransaction.remove(fragment);
				}
			}
		}
		// This commit may run after the activity state was saved. Losing this removal on restore
		// is accepted so that no exception is thrown.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public final void hideRightPlayer(boolean shouldRemove) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment playerFragment = fragmentManager.findFragmentById(R.id.right_player_frame);

		// The frame is hidden whether or not a player fragment is removed.
		if (shouldRemove && playerFragment != null) {
			fragmentManager.beginTransaction()
					.remove(playerFragment)
					.commit();
		}
		rightPlayerFrame.setVisibility(View.GONE);
		// The transparent frame is shown only on tablets, and only while a draggable panel exists
		// and is not full screen.
		if (ScreenUtils.isTablet(this) && DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
			transparentFrame.setVisibility(View.VISIBLE);
		}
	}

	public final void resetPlayerState(int player, int session, int favo) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent("ACTION_CLICK");
		bundle.putInt("ACTION_HOME", 15);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		// The bundle is reused on purpose. putExtras copies its current mappings into the intent,
		// so the first broadcast carries 15. Overwriting the key after that copy gives the second
		// broadcast 22, so putExtras must stay before this overwrite.
		Intent intent2 = new Intent("ACTION_CLICK");
		bundle.putInt("ACTION_HOME", 22);
		intent2.putExtras(bundle);
		sendBroadcast(intent2);
		// Clears the pending account and last action, then stores the new pending state and tab.
		// The third value is passed to AppPrefs.saveState.
		pendingAccountId = null;
		lastAction = null;
		pendingState = player;
		pendingTab = session;
		AppPrefs.saveState(favo, this);
	}

	public final void savePlayerDataLog() {
		// Any failure while serializing or saving is swallowed, so callers never see it.
		try {
			SharedPreferences sharedPreferences;
			String json;
			SharedPreferences.Editor editor;
			synchronized (playerDataLog) {
				if (playerDataLog != null) {
					sharedPreferences = AppPrefs.getPreferences(this);
					if (sharedPreferences != null) {
						// The whole log is stored as one JSON string under "log_player_data".
						// apply() writes asynchronously.
						json = new Gson().toJson(playerDataLog);
						editor = sharedPreferences.edit();
						editor.putString("log_player_data", json);
						editor.apply();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Both fields are updated together under the activity's lock, so a synchronized reader never
	 * sees one without the other.
	 */
	public final synchronized void setPlaybackState(String title, boolean isLoaded) {
		isBoxLoaded = isLoaded;
		currentTitle = title;
	}

	public final void setScreenOrientation(boolean isPortrait) {
		if (isPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// Unspecified hands orientation back to the system and sensor rather than forcing
			// landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/**
	 * Selects the home tab first. Settings and account screens are unwound only when the back
	 * stack is not empty.
	 */
	public final void navigateToHome() {
		bottomNavigationView.setSelectedItemId(R.id.navigation_home);
		selectBottomTab(R.id.navigation_home);
		updateBottomNavigation(true);

		if (backStackNames != null && backStackNames.size() > 0) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			Fragment currentFragment = fragmentManager.findFragmentById(R.id.common_content_frame);

			// Pop up to two entries when leaving the settings or account screens
			if (currentFragment instanceof SettingFragment || currentFragment instanceof AccountFragment) {
				// Each pop is paired with removing the last name, so backStackNames stays the same
				// length as the fragment back stack. The size check stops at fewer than two
				// entries.
				if (backStackNames.size() > 0) {
					fragmentManager.popBackStack();
					backStackNames.remove(backStackNames.size() - 1);
				}
				if (backStackNames.size() > 0) {
					fragmentManager.popBackStack();
					backStackNames.remove(backStackNames.size() - 1);
				}

				mTopBarView.setVisibility(View.VISIBLE);
				toolbarBack.setVisibility(View.GONE);
			}
		}
	}
}
