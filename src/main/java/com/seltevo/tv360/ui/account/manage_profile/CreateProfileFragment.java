/*
 * Screen that creates a profile, or edits the Profile passed in its arguments under "profile".
 * initViews hides the form and queues a request for the content filter list. initContentFilters
 * builds four fixed filter entries and calls populateViews, which fills the fields and shows the
 * form. onClick hands name, avatarUri and contentFilter to the presenter as a create or an update.
 * The success callbacks then notify successListener and go back, through AccountTabletFragment on
 * tablets and the back stack on phones.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.ListContentFilter;
import com.seltevo.tv360.network.dto.Profile;
import com.seltevo.tv360.ui.account.AccountTabletFragment;
import com.seltevo.tv360.ui.dialog.InfoDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.j_2;

import base.BaseFragment;
import base.Presenter;

import imagepicker.Image;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPrefs;

import utils.DeviceUtils;
import utils.ImageLoader;

import profiles.BannerLandscapeLoadListener;
import profiles.ContentFilterListCallback;
import profiles.ProfilePresenter;
import profiles.ProfilePresenterImpl;
import profiles.ShowKeyboardRunnable;

public class CreateProfileFragment extends BaseFragment implements BannerLandscapeLoadListener {
    /**
     * Path of the image picked in onActivityResult; without a pick, create and update receive this
     * initial value.
     */
    public String avatarUri = "";
    /**
     * Chosen filter code; it equals the first entry built in initContentFilters, so new profiles
     * default to it.
     */
    public String contentFilter = "100";

    @BindView(R.id.btn_save)
    public TextView btnSave;
    /**
     * Null until initContentFilters runs; populateViews and the filter popup index into it, so
     * both need it set first.
     */
    public List<ListContentFilter> contentFilters;

    @BindView(R.id.edt_name)
    public EditText edtName;

    @BindView(R.id.img_avatar)
    public ImageView imgAvatar;

    @BindView(R.id.profile_layout)
    public LinearLayout llProfile;

    /**
     * Set in populateViews from the arguments; null makes save create instead of update.
     */
    public Profile profile;

    @BindView(R.id.layout_toolbar_back)
    public RelativeLayout toolbarLayout;

    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;

    @BindView(R.id.txt_content_filter)
    public TextView txtContentFilter;

    @BindView(R.id.txt_content_filter_value)
    public TextView txtContentFilterValue;

    public ProfileSaveListener successListener;

    public interface ProfileSaveListener {
        void onSuccess();
    }

    /**
     * Adds the entries in a fixed order, code first and then label and description, so index 0 is
     * the default. populateViews runs only after that, because it reads this list. getString needs
     * the fragment to be attached.
     */
    public static void initContentFilters(final CreateProfileFragment fragment) {
        final ArrayList<ListContentFilter> contentFilters = new ArrayList<>();
        (fragment.contentFilters = contentFilters).add(new ListContentFilter("100", fragment.getString(R.string.all_age), fragment.getString(R.string.content_filter_18_detail)));
        fragment.contentFilters.add(new ListContentFilter("18", fragment.getString(R.string.teen_16), fragment.getString(R.string.content_filter_16_detail)));
        fragment.contentFilters.add(new ListContentFilter("16", fragment.getString(R.string.children_13), fragment.getString(R.string.content_filter_13_detail)));
        fragment.contentFilters.add(new ListContentFilter("13", fragment.getString(R.string.children_7), fragment.getString(R.string.content_filter_7_detail)));
        fragment.populateViews();
    }

    /**
     * Shows the message and notifies successListener if it is set. On tablets it then hides the
     * toolbar and calls navigateBack on the shared AccountTabletFragment.instance; on phones it
     * pops the parent back stack.
     */
    @Override
    public final void onAddProfileSuccess() {
        this.showMessage(this.getString(R.string.add_profile_success));
        ProfileSaveListener listener = this.successListener;
        if (listener != null)
            listener.onSuccess();
        if(DeviceUtils.isTablet(getBaseActivity())) {
            toolbarLayout.setVisibility(View.GONE);
            AccountTabletFragment.instance.navigateBack();
        } else {
            this.getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Unlike the add path, it first clears the cached profile and home data and broadcasts
     * ACTION_CLICK with ACTION_HOME set to 25. It then reports and leaves the same way as
     * onAddProfileSuccess.
     */
    @Override
    public final void onUpdateProfileSuccess() {
        AppPrefs.clearProfileCache(this.getBaseActivity());
        AppPrefs.clearHomeCache(this.getBaseActivity());
        final Intent intent = new Intent("ACTION_CLICK");
        final Bundle extras = new Bundle();
        extras.putInt("ACTION_HOME", 25);
        intent.putExtras(extras);
        this.getBaseActivity().sendBroadcast(intent);
        this.showMessage(this.getString(R.string.update_profile_success));
        final ProfileSaveListener listener = this.successListener;
        if (listener != null) {
            listener.onSuccess();
        }
        if (DeviceUtils.isTablet(this.getBaseActivity())) {
            toolbarLayout.setVisibility(View.GONE);
            AccountTabletFragment.instance.navigateBack();
        } else {
            this.getParentFragmentManager().popBackStack();
        }
    }

    /**
     * A missing activity, or no focused view, throws NullPointerException, which is swallowed;
     * when nothing has focus, only the hide for the name field takes effect.
     */
    public final void hideKeyboard() {
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.edtName.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        catch (NullPointerException ex) {}
    }

    public final void populateViews() {
        final Bundle arguments = this.getArguments();
        // With arguments but no "profile" entry, no field is set and contentFilter keeps its
        // initial value; only the case with no arguments falls back to entry 0.
        if (arguments != null) {
            if ((this.profile = (Profile)arguments.getSerializable("profile")) != null) {
                this.btnSave.setText(this.getString(R.string.save));
                this.toolbarTitle.setText(R.string.title_update_profile);
                ImageLoader.loadImage(this.getContext(), this.profile.getUrlAvatar(), this.imgAvatar);
                this.edtName.setText(this.profile.getName());
                this.contentFilter = this.profile.getContentFilter();
                this.txtContentFilter.setText(this.profile.getContentFilterValue());
                // Matches filter codes to find the description; with no match the text stays
                // unchanged. A profile coded "16" shows the description of entry 2.
                for (int i = 0; i < this.contentFilters.size(); ++i) {
                    if (this.contentFilters.get(i).getContentFilter().equals(this.profile.getContentFilter())) {
                        this.txtContentFilterValue.setText(this.contentFilters.get(i).getDescription());
                        break;
                    }
                }
            }
        }
        else {
            this.contentFilter = this.contentFilters.get(0).getContentFilter();
            this.txtContentFilter.setText(this.contentFilters.get(0).getContentValue());
            this.txtContentFilterValue.setText(this.contentFilters.get(0).getDescription());
        }
        // Reveals the form that initViews made invisible.
        this.llProfile.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showError(final String message) {
        // The listener ignores the result, so dismissing the alert does nothing further.
        final InfoDialog dialog = new InfoDialog();
        dialog.resultListener = new InfoDialogListener();
        this.getBaseActivity();
        dialog.title = this.getString(R.string.text_alert);
        dialog.message = message;
        dialog.showDialog(this.getChildFragmentManager());
    }

    @Override
    public final Presenter createPresenter() {
        return new ProfilePresenterImpl(this);
    }

    @Override
    public final void onActivityResult(final int n, final int n2, @Nullable final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Acts only on RESULT_OK (-1), request code 553 and non-null data; any other result leaves
        // avatarUri unchanged.
        if (n2 == -1 && n == 553 && intent != null) {
            final List<Image> list = intent.getParcelableArrayListExtra("selectedImages");
            Image image;
            // Only the first selected image is used; a missing or empty list returns early.
            if (list != null && !list.isEmpty()) {
                image = list.get(0);
            }
            else {
                image = null;
            }
            if (image == null) {
                return;
            }
            this.avatarUri = image.path;
            // Resolves the Glide request manager bound to this fragment
            final RequestManagerRetriever retriever = Glide.c(this.getContext());
            if (this.getContext() == null) {
                throw new NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed");
            }
            RequestManager requestManager;
            // Off the main thread the request manager comes from the application context. On the
            // main thread it is built from this fragment, its child fragment manager and its
            // visibility.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                requestManager = retriever.b(this.getContext().getApplicationContext());
            }
            else {
                if (this.getActivity() != null) {
                    final j_2 frameWaiter = retriever.g;
                    this.getActivity();
                    frameWaiter.a();
                }
                final FragmentManager childFragmentManager = this.getChildFragmentManager();
                Context context = getContext();
                if (retriever.f.a.containsKey(com.bumptech.glide.f_2.class)) {
                    final Glide glide = Glide.get(context.getApplicationContext());
                    requestManager = retriever.h.a(context, glide, this.getLifecycle(), childFragmentManager, this.isVisible());
                }
                else {
                    requestManager = retriever.f(context, childFragmentManager, this, this.isVisible());
                }
            }
            // The new avatar is shown now, but it is sent only when save is tapped.
            requestManager.load(image.path).into(this.imgAvatar);
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save, R.id.txt_content_filter, R.id.img_avatar})
    public void onClick(final View view) {
        final int id = view.getId();
        // Cancel leaves without saving, using the same tablet or phone navigation as the success
        // callbacks.
        if(id == R.id.btn_cancel){
            if(DeviceUtils.isTablet(getBaseActivity())) {
                AccountTabletFragment.instance.navigateBack();
            } else {
                this.getParentFragmentManager().popBackStack();
            }
        }else if (id == R.id.btn_save) {
            // A null profile means create; otherwise the profile's id is updated. Only a
            // zero-length name is rejected, with a toast, and then the presenter is not called.
            if (this.profile == null) {
                final String name = this.edtName.getText().toString();
                if (name.isEmpty()) {
                    Toast.makeText(this.getBaseActivity(), (CharSequence)this.getString(R.string.please_input_name), Toast.LENGTH_SHORT).show();
                }
                else {
                    ((ProfilePresenter)this.presenter).createProfile(this.avatarUri, name, this.contentFilter);
                    AppPrefs.onProfileSubmitted(this.getBaseActivity());
                }
            }
            else {
                final String name2 = this.edtName.getText().toString();
                if (name2.isEmpty()) {
                    Toast.makeText(this.getBaseActivity(), (CharSequence)this.getString(R.string.please_input_name), Toast.LENGTH_SHORT).show();
                }
                else {
                    ((ProfilePresenter)this.presenter).updateProfile(this.profile.getId(), this.avatarUri, name2, this.contentFilter);
                    AppPrefs.onProfileSubmitted(this.getBaseActivity());
                }
            }
        }
        else if (id == R.id.txt_content_filter) {
            // Labels are listed in contentFilters order, so a position in the popup is also an
            // index into contentFilters.
            this.hideKeyboard();
            final ArrayList list = new ArrayList();
            for (int i = 0; i < this.contentFilters.size(); ++i) {
                list.add(this.contentFilters.get(i).getContentValue());
            }
            final ContentFilterPopup contentValue = new ContentFilterPopup(this.getContext(), list);
            // -2 is WRAP_CONTENT; outside-touchable plus focusable lets a tap outside the popup
            // dismiss it.
            contentValue.setHeight(-2);
            contentValue.setWidth(-2);
            contentValue.setBackgroundDrawable(null);
            contentValue.setOutsideTouchable(true);
            contentValue.setFocusable(true);
            contentValue.showAsDropDown(this.txtContentFilter);
            // The item listener is installed after the popup is shown and receives both the popup
            // and the label list.
            final MappingConfirmListener b = new MappingConfirmListener(this, contentValue, list);
            contentValue.adapter.itemClickListener = b;
        }
    }

    @Override
    public final void initViews() {
        // INVISIBLE keeps the layout space reserved until populateViews shows the form.
        this.llProfile.setVisibility(View.INVISIBLE);
        // The callback is given this fragment, which receives the filter list result.
        ServiceBuilder.getService().getListContentFilter().enqueue(new ContentFilterListCallback(this));
        if(DeviceUtils.isTablet(getBaseActivity())){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // On tablets the form spans the full width, with a 17-pixel top margin; setMargins
            // takes pixels.
            layoutParams.setMargins(0, 17,0, 0);
            llProfile.setLayoutParams(layoutParams);
        }
        this.edtName.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                try {
                    // Shows the keyboard 100 ms later; any exception from posting is ignored.
                    CreateProfileFragment.this.edtName.postDelayed(new ShowKeyboardRunnable(CreateProfileFragment.this), 100L);
                }
                catch (Exception ex) {}
            }
        });
        this.edtName.setOnFocusChangeListener((View.OnFocusChangeListener)new View.OnFocusChangeListener() {
            public void onFocusChange(final View view, final boolean b) {
                if (!b) {
                    CreateProfileFragment.this.hideKeyboard();
                }
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_create_profile;
    }
}
