/*
 * Lets the user create a new profile, or edit one passed in the arguments under "profile", by
 * choosing an avatar image, a name and a content-filter level. initViews hides the form and
 * enqueues a request for the filter list. The form only appears once bindProfileData runs, which
 * populateContentFilters calls after building a fixed list of four filters. Taps on the avatar,
 * filter, cancel and save views all arrive in onClick, which opens the image picker or a filter
 * dropdown, goes back, or hands the form values to the presenter. onProfileCreated and
 * onProfileUpdated show a message, notify successListener and leave the screen.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.ListContentFilter;
import com.jalrolix.tv360.network.dto.Profile;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.dialog.InfoDialog;

import app.helper.ImageUtils;
import app.helper.LayoutSizes;
import app.prefs.AppPrefs;
import app.parcel.ParcelItem;
import common.ImageMode;
import app.ui.common.ParcelState;
import common.ReturnMode;
import app.profile.ContentFilterLoadCallback;
import app.profile.CreateProfilePresenter;
import app.profile.CreateProfileView;
import app.profile.FocusNameRunnable;
import app.profile.ProfileSaveView;
import app.base.BaseFragment;
import app.base.Presenter;
import app.util2.SharedValues;

import java.util.ArrayList;
import java.util.List;

public class CreateProfileFragment extends BaseFragment implements CreateProfileView {
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.btn_save)
    public TextView btnSave;
    /**
     * Null until populateContentFilters runs; the filter dropdown in onClick reads it.
     */
    public List<ListContentFilter> contentFilters;
    /**
     * Code sent on save. It starts equal to the first fixed entry's code and is overwritten by
     * bindProfileData.
     */
    public String contentFilterCode = "100";
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.img_avatar)
    public ImageView imgAvatar;
    @BindView(R.id.profile_layout)
    public LinearLayout llProfile;
    /**
     * Non-null only in edit mode; onClick uses it to choose between create and update.
     */
    public Profile profile;
    /**
     * Optional; both success callbacks null-check it before calling it.
     */
    public OnSuccessListener successListener;
    @BindView(R.id.layout_toolbar_back)
    public RelativeLayout toolbarLayout;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.txt_content_filter)
    public TextView txtContentFilter;
    @BindView(R.id.txt_content_filter_value)
    public TextView txtContentFilterValue;
    /**
     * Stays empty unless the picker returns an image, so saving without picking sends an empty
     * path.
     */
    public String avatarPath = "";

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_create_profile;
    }

    @Override
    public final Presenter createPresenter() {
        return new CreateProfilePresenter(this);
    }

    @Override
    public final void initViews() {
        // Kept invisible until bindProfileData has filled the fields, so the form is not shown
        // before its values are in place.
        this.llProfile.setVisibility(View.INVISIBLE);
        ServiceBuilder.getService().getListContentFilter().enqueue(new ContentFilterLoadCallback(this));
        // On tablets the layout params are replaced with full width, wrap-content height and a
        // 17-pixel top margin.
        if (LayoutSizes.isTablet(getHostActivity())) {
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 17, 0, 0);
            this.llProfile.setLayoutParams(layoutParams);
        }
        this.edtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Focusing is deferred by 100 ms through FocusNameRunnable; any exception from
                    // posting is swallowed.
                    CreateProfileFragment.this.edtName.postDelayed(new FocusNameRunnable(CreateProfileFragment.this), 100);
                } catch (Exception unused) {
                }
            }
        });
        this.edtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // Losing focus hides the soft keyboard.
                if (!hasFocus) {
                    CreateProfileFragment.this.hideKeyboard();
                }
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 553 is the request code used when opening the image picker
        if (resultCode == Activity.RESULT_OK && requestCode == 553 && intent != null) {
            // Only the first selected image is used. Its code value is kept as avatarPath and
            // loaded into the avatar view with Glide.
            List selectedImages = intent == null ? null : intent.getParcelableArrayListExtra("selectedImages");
            ParcelItem selectedImage = (selectedImages == null || selectedImages.isEmpty()) ? null : (ParcelItem) selectedImages.get(0);
            this.avatarPath = selectedImage.code;
            Glide.with(this).load(selectedImage.code).into(this.imgAvatar);
        }
    }

    /**
     * Each listed view routes here, and the branches below test the view id so one handler serves
     * all four.
     */
    @OnClick({2131361970, 2131361993, 2131363589, 2131362497})
    public void onClick(View view) {
        int id = view.getId();
        int i = 0;
        String name;
        // Branch order: ids other than the avatar or the filter view go to the switch, the filter
        // view drops through to the dropdown code, and the avatar view reaches the picker at the
        // end.
        if (id != R.id.img_avatar) {
            if (id != R.id.txt_content_filter) {
                switch (id) {
                    case R.id.btn_cancel:
                        if (LayoutSizes.isTablet(getHostActivity())) {
                            AccountTabletFragment.instance.goBack();
                            return;
                        } else {
                            getParentFragmentManager().popBackStack();
                            return;
                        }
                    case R.id.btn_save:
                        // A bound profile means edit mode and calls updateProfile2 with its id;
                        // otherwise createProfile2 is called with the same form values.
                        Profile profile = this.profile;
                        if (profile == null) {
                            name = this.edtName.getText().toString();
                            // Only an empty name is rejected. The text is not trimmed, so a name
                            // made of spaces passes.
                            if (name.isEmpty()) {
                                Toast.makeText(getHostActivity(), getString(R.string.please_input_name), Toast.LENGTH_SHORT).show();
                            } else {
                                ((ProfileSaveView) this.presenter).createProfile2(this.avatarPath, name, this.contentFilterCode);
                                // User box prefs are cleared as soon as the request is handed to
                                // the presenter.
                                AppPrefs.clearUserBoxes(getHostActivity());
                            }
                        } else {
                            name = this.edtName.getText().toString();
                            if (name.isEmpty()) {
                                Toast.makeText(getHostActivity(), getString(R.string.please_input_name), Toast.LENGTH_SHORT).show();
                            } else {
                                ((ProfileSaveView) this.presenter).updateProfile2(profile.getId(), this.avatarPath, name, this.contentFilterCode);
                                AppPrefs.clearUserBoxes(getHostActivity());
                            }
                        }
                        return;
                    // Other ids are ignored.
                    default:
                        return;
                }
            }
            // The keyboard is hidden before the dropdown opens. contentFilters must already be
            // filled, since it is read here without a null check.
            hideKeyboard();
            // Example: with the four fixed filters, labels holds their four display values in list
            // order, so a row position maps back to contentFilters by the same index.
            ArrayList labels = new ArrayList();
            while (i < this.contentFilters.size()) {
                labels.add(this.contentFilters.get(i).getContentValue());
                i++;
            }
            ContentFilterPopup contentFilterPopup = new ContentFilterPopup(getContext(), labels);
            // The popup wraps its content in both directions and is anchored below
            // txtContentFilter.
            contentFilterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            contentFilterPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            contentFilterPopup.setBackgroundDrawable(null);
            contentFilterPopup.setOutsideTouchable(true);
            contentFilterPopup.setFocusable(true);
            contentFilterPopup.showAsDropDown(this.txtContentFilter);
            // The item listener is attached after the popup is shown. It receives the popup and
            // the labels, so a pick is handled outside this method.
            ContentFilterListener contentFilterListener = new ContentFilterListener(this, contentFilterPopup, labels);
            contentFilterPopup.adapter.itemClickListener = contentFilterListener;
            return;
        }
        // requireContext throws if the fragment is not attached, which stops before the picker is
        // built.
        requireContext();
        ParcelState parcel = new ParcelState();
        // Later assignments override earlier ones: mode ends as 1 and returnMode as CAMERA_ONLY,
        // so the single-mode check below is skipped.
        parcel.mode = 2;
        parcel.limit = 999;
        parcel.showCamera = true;
        parcel.folderMode = false;
        parcel.selectedImages = new ArrayList<>();
        parcel.imageMode = ImageMode.DEFAULT;
        parcel.returnMode = ReturnMode.NONE;
        parcel.returnMode = ReturnMode.CAMERA_ONLY;
        parcel.mode = 1;
        parcel.language = "vi";
        parcel.title = "Chọn";
        parcel.theme = R.style.ImagePickerTheme;
        FragmentActivity activity = getActivity();
        // The picker language is stored in a shared static before the picker is launched.
        SharedValues.cachedValue = parcel.language;
        if (parcel.mode != 1) {
            ReturnMode returnMode = parcel.returnMode;
            if (returnMode == ReturnMode.GALLERY_ONLY || returnMode == ReturnMode.ALL) {
                throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
            }
        }
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ParcelState.class.getSimpleName(), parcel);
        // The picked image comes back to onActivityResult under this request code.
        startActivityForResult(intent, 553);
    }

    @Override
    public final void showLimitedDevice(String message) {
        // Shows the given message under the alert title in an InfoDialog whose listener ignores
        // every action.
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.listener = new InfoDialogCallback();
        getHostActivity();
        infoDialog.title = getString(R.string.text_alert);
        infoDialog.info = message;
        infoDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public final void onProfileCreated() {
        showMessage(getString(R.string.add_profile_success));
        OnSuccessListener onSuccessListener = this.successListener;
        if (onSuccessListener != null) {
            onSuccessListener.onSuccess();
        }
        // Tablets hide the toolbar and go back through the shared AccountTabletFragment instance;
        // phones pop the parent back stack.
        if (LayoutSizes.isTablet(getHostActivity())) {
            this.toolbarLayout.setVisibility(View.GONE);
            AccountTabletFragment.instance.goBack();
            return;
        }
        getParentFragmentManager().popBackStack();
    }

    @Override
    public final void onProfileUpdated() {
        // Before reporting success, home and recommendation caches are cleared and an ACTION_CLICK
        // broadcast carrying ACTION_HOME 25 is sent.
        AppPrefs.clearHomeCaches(getHostActivity());
        AppPrefs.clearAllRecommendCaches(getHostActivity());
        Intent intent = new Intent("ACTION_CLICK");
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION_HOME", 25);
        intent.putExtras(bundle);
        getHostActivity().sendBroadcast(intent);
        showMessage(getString(R.string.update_profile_success));
        OnSuccessListener onSuccessListener = this.successListener;
        if (onSuccessListener != null) {
            onSuccessListener.onSuccess();
        }
        // Leaves the screen the same way as onProfileCreated.
        if (LayoutSizes.isTablet(getHostActivity())) {
            this.toolbarLayout.setVisibility(View.GONE);
            AccountTabletFragment.instance.goBack();
            return;
        }
        getParentFragmentManager().popBackStack();
    }

    public final void hideKeyboard() {
        // Hides the keyboard for the name field and for the activity's focused view. A missing
        // activity or no focused view throws NullPointerException, which is caught, so the second
        // hide is skipped in that case.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.edtName.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException unused) {
        }
    }

    // Fills the fixed age-rating options, then binds the profile being edited (if any)
    public static void populateContentFilters(CreateProfileFragment fragment) {
        // A fresh list replaces any earlier one, so repeated calls do not duplicate entries. The
        // first entry supplies the defaults used by bindProfileData.
        fragment.contentFilters = new ArrayList<>();
        fragment.contentFilters.add(new ListContentFilter("100", fragment.getString(R.string.all_age), fragment.getString(R.string.content_filter_18_detail)));
        fragment.contentFilters.add(new ListContentFilter("18", fragment.getString(R.string.teen_16), fragment.getString(R.string.content_filter_16_detail)));
        fragment.contentFilters.add(new ListContentFilter("16", fragment.getString(R.string.children_13), fragment.getString(R.string.content_filter_13_detail)));
        fragment.contentFilters.add(new ListContentFilter("13", fragment.getString(R.string.children_7), fragment.getString(R.string.content_filter_7_detail)));
        fragment.bindProfileData();
    }

    public final void bindProfileData() {
        // Arguments decide the mode. A serialized profile switches the form to edit texts and
        // values. Arguments without a profile leave the layout's texts and the default code. No
        // arguments at all take the first fixed filter as the default.
        if (getArguments() != null) {
            Profile profile = (Profile) getArguments().getSerializable("profile");
            this.profile = profile;
            if (profile != null) {
                this.btnSave.setText(getString(R.string.save));
                this.toolbarTitle.setText(R.string.title_update_profile);
                ImageUtils.loadAvatar(getContext(), this.profile.getUrlAvatar(), this.imgAvatar);
                this.edtName.setText(this.profile.getName());
                // The shown label comes from the profile itself, while the description is found by
                // matching the profile's code against the fixed list.
                this.contentFilterCode = this.profile.getContentFilter();
                this.txtContentFilter.setText(this.profile.getContentFilterValue());
                // Example: a profile with filter "16" matches the third entry and shows its detail
                // text. With no match, the description keeps its earlier text.
                for (int i = 0; i < this.contentFilters.size(); i++) {
                    if (this.contentFilters.get(i).getContentFilter().equals(this.profile.getContentFilter())) {
                        this.txtContentFilterValue.setText(this.contentFilters.get(i).getDescription());
                        break;
                    }
                }
            }
        } else {
            // Example: the first entry gives code "100", the same as the field's initial value.
            this.contentFilterCode = this.contentFilters.get(0).getContentFilter();
            this.txtContentFilter.setText(this.contentFilters.get(0).getContentValue());
            this.txtContentFilterValue.setText(this.contentFilters.get(0).getDescription());
        }
        // The form is made visible in every case, including when the arguments hold no profile.
        this.llProfile.setVisibility(View.VISIBLE);
    }

    /**
     * Notified after a profile is created or updated, before the screen is left.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }
}
