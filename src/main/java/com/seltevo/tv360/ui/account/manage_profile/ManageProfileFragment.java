/*
 * Shows the account's profiles in a two-column grid and switches an edit mode that marks each
 * profile editable. setupViews builds the adapter over the same list object this fragment fills
 * and asks the presenter for the list. showProfiles refills that list and pads it to five entries
 * with blank Profile objects. Edit mode changes the cancel, edit and back buttons on
 * AccountTabletFragment.instance on tablets or on HomeBoxActivity.instance otherwise, so the
 * matching instance must be set before onClick or resetEditMode runs.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Profile;
import com.seltevo.tv360.ui.account.AccountTabletFragment;
import com.seltevo.tv360.ui.dialog.InfoDialog;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import base.BaseFragment;
import base.Presenter;

import java.util.ArrayList;
import java.util.List;

import profile.ProfilePresenter;
import profile.ProfilePresenterImpl;
import profile.ProfileView;

import util.DeviceUtils;

public class ManageProfileFragment extends BaseFragment implements ProfileView {

    @BindView(R.id.rcv_profile)
    public RecyclerView rcvProfile;

    @BindView(R.id.layout_recycler_view)
    public LinearLayout layoutRecyclerView;

    public ProfileAdapter adapter;
    /**
     * This is the very list the adapter reads, so it is changed in place and never reassigned.
     */
    public ArrayList<Profile> profiles = new ArrayList<>();
    /**
     * Copied into each entry's editable flag, which ProfileAdapter uses to show or hide a real
     * profile's edit icon.
     */
    public  boolean editing = false;

    /**
     * The last fragment whose setupViews ran; it is assigned while holding a lock on the class.
     */
    public static ManageProfileFragment instance;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_manage_profile;
    }

    @Override
    public final void setupViews() {
        synchronized (ManageProfileFragment.class) {
            instance = this;
        }
        getBaseActivity();
        adapter = new ProfileAdapter(profiles);
        // An empty anonymous listener, since ItemClickListener declares no methods.
        adapter.itemClickListener = new ProfileAdapter.ItemClickListener() {};
        // On tablets the list gets full width, wrapped height and 20 px of top padding.
        if(DeviceUtils.isTablet(getBaseActivity())){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutRecyclerView.setPadding(0, 20, 0, 0);
            layoutRecyclerView.setLayoutParams(params);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 2, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // With an odd count the last item spans both columns.
            @Override
            public int getSpanSize(int position) {
                if (profiles.size() % 2 == 0){
                    return 1;
                }
                // Example with 5 entries: positions 0 to 3 take one column each and position 4
                // takes both, giving rows of 2, 2 and 1.
                return position != profiles.size() - 1 ? 1 : 2;
            }
        });
        rcvProfile.setLayoutManager(gridLayoutManager);
        rcvProfile.setAdapter(adapter);
        ((ProfilePresenter)presenter).getListProfile();
    }

    @Override
    public final Presenter createPresenter() {
        return new ProfilePresenterImpl(this);
    }

    public final void onClick(View view){
        // Both ids fall into the same branch, so clicking either one flips the mode.
        switch (view.getId()){
            case R.id.btn_cancel:
            case R.id.btn_edit_profile:
                editing = !editing;
                if(editing){
                    if(DeviceUtils.isTablet(getBaseActivity())){
                        AccountTabletFragment.instance.btnCancel.setVisibility(View.VISIBLE);
                        AccountTabletFragment.instance.btnEditProfile.setVisibility(View.INVISIBLE);
                    }else{
                        HomeBoxActivity.instance.btnCancel.setVisibility(View.VISIBLE);
                        HomeBoxActivity.instance.btnBack.setVisibility(View.GONE);
                        HomeBoxActivity.instance.btnEditProfile.setVisibility(View.GONE);
                    }

                }else{
                    if(DeviceUtils.isTablet(getBaseActivity())){
                        AccountTabletFragment.instance.btnCancel.setVisibility(View.GONE);
                        AccountTabletFragment.instance.btnEditProfile.setVisibility(View.VISIBLE);
                    }else{
                        HomeBoxActivity.instance.btnCancel.setVisibility(View.GONE);
                        HomeBoxActivity.instance.btnBack.setVisibility(View.VISIBLE);
                        HomeBoxActivity.instance.btnEditProfile.setVisibility(View.VISIBLE);
                    }
                }
                // Blank padding entries get the flag too, but their binding path never reads it.
                for (int i = 0; i < profiles.size(); i++) {
                    profiles.get(i).setEditAble(editing);
                }
                // A full refresh, so every bound item reads its new editable flag.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showProfiles(List<Profile> profiles) {
        // Cleared and refilled in place so the adapter's reference stays valid.
        this.profiles.clear();
        this.profiles.addAll(profiles);
        // Example: 3 profiles from the presenter become 5 entries, the last two blank, while 6
        // profiles stay as 6 with no padding.
        while (this.profiles.size() < 5){
            this.profiles.add(new Profile());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        InfoDialog dialog = new InfoDialog();
        // The listener ignores which button closes the dialog.
        dialog.resultListener = new ProfileDialogListener();
        getBaseActivity();
        dialog.title = getString(R.string.text_alert);
        dialog.message = message;
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Unlike onClick, which flips the mode, this always leaves edit mode. It sets the same buttons
     * onClick uses when leaving and clears every entry's editable flag.
     */
    public static void resetEditMode(ManageProfileFragment fragment){
        fragment.editing = false;
        if(DeviceUtils.isTablet(fragment.getBaseActivity())){
            AccountTabletFragment.instance.btnCancel.setVisibility(View.GONE);
            AccountTabletFragment.instance.btnEditProfile.setVisibility(View.VISIBLE);
        }else{
            HomeBoxActivity.instance.btnCancel.setVisibility(View.GONE);
            HomeBoxActivity.instance.btnBack.setVisibility(View.VISIBLE);
            HomeBoxActivity.instance.btnEditProfile.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < fragment.profiles.size(); i++) {
            fragment.profiles.get(i).setEditAble(fragment.editing);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
