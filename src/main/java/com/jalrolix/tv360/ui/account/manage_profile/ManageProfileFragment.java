/*
 * Shows the user's profiles in a two-column grid and toggles an edit mode that reveals each
 * profile's edit button. initViews builds the adapter over the shared profiles list, sets up the
 * grid and asks ProfileListPresenter for the list. showProfiles, the view callback, refills that
 * same list and refreshes the adapter. onClick and exitEditMode flip editMode, swap the header
 * buttons on either the tablet account fragment or the home box activity, and push the flag into
 * every profile. initViews must run before showProfiles or onClick, since both use adapter.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Profile;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.LayoutSizes;
import app.profile.ProfileListMvpView;
import app.profile.ProfileClickListener;
import app.profile.ProfileListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ManageProfileFragment extends BaseFragment implements ProfileListMvpView {
    public ProfileAdapter adapter;
    /**
     * Starts false; each click on btn_cancel or btn_edit_profile flips it, and exitEditMode forces
     * it back to false.
     */
    public boolean editMode = false;
    /**
     * The same list object is handed to ProfileAdapter in initViews, so it must be changed in
     * place; reassigning it would leave the adapter on the old list.
     */
    public ArrayList<Profile> profiles = new ArrayList<>();

    @BindView(R.id.rcv_profile) public RecyclerView rcvProfile;
    @BindView(R.id.layout_recycler_view) public LinearLayout layoutRecyclerView;

    /**
     * Set to the current fragment each time initViews runs.
     */
    public static ManageProfileFragment instance;

    @Override
    public final void showProfiles(List<Profile> profiles) {
        // Clearing and re-adding keeps the list reference that the adapter and the span lookup
        // hold.
        this.profiles.clear();
        this.profiles.addAll(profiles);
        // Always show at least five slots, padding with empty profiles.
        while (this.profiles.size() < 5) this.profiles.add(new Profile());
        // E.g. three profiles become five entries, the last two being placeholders; ProfileAdapter
        // shows an entry as an empty slot when its id is null or 0. Six profiles stay six.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showLimitedDevice(String message) {
        InfoDialog dialogInfo = new InfoDialog();
        // Button presses on this alert go to a listener that ignores them.
        dialogInfo.listener = new ManageProfileFragment$DialogActionListener();
        getHostActivity();
        dialogInfo.title = getString(R.string.text_alert);
        dialogInfo.info = message;
        dialogInfo.showDialog(getChildFragmentManager());
    }

    @Override
    public final void initViews() {
        // The class object's lock guards the write to the static instance.
        synchronized (ManageProfileFragment.class) {
            instance = ManageProfileFragment.this;
        }
        getHostActivity();
        adapter = new ProfileAdapter(profiles);
        adapter.itemClickListener = new ProfileClickListener(this);

        // On tablets the list container fills the width, wraps its height and gets 20 pixels of
        // top padding.
        if (LayoutSizes.isTablet(getHostActivity())) {
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutRecyclerView.setPadding(0, 20, 0, 0);
            layoutRecyclerView.setLayoutParams(llLayoutParams);
        }

        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With an odd count the last item spans both columns.
                if (profiles.size() % 2 == 0) return 1;
                // E.g. with five profiles, positions 0 to 3 take one column each and position 4
                // takes both, so the lone last item fills its row.
                if (position == profiles.size() - 1) return 2;
                return 1;
            }
        });

        rcvProfile.setLayoutManager(layoutManager);
        rcvProfile.setAdapter(adapter);

        ((ProfileListPresenter) presenter).getListProfile();
    }

    @Override public final int getLayoutId() {
        return R.layout.activity_manage_profile;
    }

    @Override public final Presenter createPresenter() {
        return new ProfileListPresenter(this);
    }

    /**
     * Both btn_cancel and btn_edit_profile toggle edit mode, so the same handler enters edit mode
     * from Edit and leaves it from Cancel.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.btn_edit_profile:
                editMode = !editMode;
                // Entering edit mode shows Cancel and hides Edit, and on phones also hides Back;
                // on tablets Edit stays laid out as INVISIBLE, while on phones it is GONE.
                if (editMode) {
                    if (LayoutSizes.isTablet(getHostActivity())) {
                        AccountTabletFragment.instance.btnCancel.setVisibility(View.VISIBLE);
                        AccountTabletFragment.instance.btnEditProfile.setVisibility(View.INVISIBLE);
                    }
                    else {
                        HomeBoxActivity.instance.btnCancel.setVisibility(View.VISIBLE);
                        HomeBoxActivity.instance.btnBack.setVisibility(View.GONE);
                        HomeBoxActivity.instance.btnEditProfile.setVisibility(View.GONE);
                    }
                }
                else if (LayoutSizes.isTablet(getHostActivity())) {
                    AccountTabletFragment.instance.btnCancel.setVisibility(View.GONE);
                    AccountTabletFragment.instance.btnEditProfile.setVisibility(View.VISIBLE);
                }
                else {
                    HomeBoxActivity.instance.btnCancel.setVisibility(View.GONE);
                    HomeBoxActivity.instance.btnBack.setVisibility(View.VISIBLE);
                    HomeBoxActivity.instance.btnEditProfile.setVisibility(View.VISIBLE);
                }

                // Every entry, including the placeholders, gets the flag; ProfileAdapter only
                // shows the edit button for profiles that have an id.
                for (int i = 0; i < profiles.size(); i++) profiles.get(i).setEditAble(editMode);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Forces edit mode off on the given fragment and restores the same buttons as the toggle's off
     * branch. It needs the fragment's adapter and the host's static instance to be set.
     */
    public static void exitEditMode(ManageProfileFragment fragment) {
        fragment.editMode = false;
        if (LayoutSizes.isTablet(fragment.getHostActivity())) {
            AccountTabletFragment.instance.btnCancel.setVisibility(View.GONE);
            AccountTabletFragment.instance.btnEditProfile.setVisibility(View.VISIBLE);
        }
        else {
            HomeBoxActivity.instance.btnCancel.setVisibility(View.GONE);
            HomeBoxActivity.instance.btnBack.setVisibility(View.VISIBLE);
            HomeBoxActivity.instance.btnEditProfile.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < fragment.profiles.size(); i++) fragment.profiles.get(i).setEditAble(fragment.editMode);
        fragment.adapter.notifyDataSetChanged();
    }
}
