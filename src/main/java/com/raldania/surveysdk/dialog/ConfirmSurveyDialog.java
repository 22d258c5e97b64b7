/*
 * Shows a survey invitation dialog and, once the user confirms, fetches the survey form from an
 * XML web service and opens SurverDialog with it. A confirm with type 1 first posts a
 * create-survey request, waits one second, then requests the form using the ids the server
 * returned. Any other type waits one second and requests the form with the ids passed in the
 * arguments. Each response body has the text between its first <return> and </return> tags cut
 * out, converted to JSON with XmlToJson and mapped with Gson, and "00" in the error code means
 * success. State is shared through static fields of UtilsSurvey: the endpoint URL, styling
 * resources, message templates and the dialogFragments list that back, resume and close handling
 * walk over. setActivity and the content setters must be called before the dialog is shown,
 * because onCreateDialog and onViewCreated read them.
 */
package com.raldania.surveysdk.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.api.CreateSurveyForCampaignAPI;
import com.raldania.surveysdk.api.GetSurveyFormForOtherAPI;
import com.raldania.surveysdk.dialogUtils.DialogUtils;
import com.raldania.surveysdk.inter.onBackDialog;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.inter.onClickDialog;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SurveyAtt;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.ResponseSurveyFormForOther;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import xml.json.XmlToJson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own three buttons and also implements onClickDialog, so the SurverDialog it opens
 * can call onClick() to turn this same instance into the thank-you screen.
 */
public class ConfirmSurveyDialog extends DialogFragment implements View.OnClickListener, onClickDialog {

    /**
     * Keys for the arguments bundle written by the newInstance overloads and read back in
     * onCreate.
     */
    public static final String URL = "URL";
    public static final String ISDN = "Isdn";
    public static final String SURVEYNAME = "surveyName";
    public static final String CHANNELSURVEY = "channelSurvey";
    public static final String SURVEYATTS = "surveyAtts";
    public static final String SURVEYTYPE = "surveyType";
    public static final String BUSINESSID = "businessId";
    public static final String SURVEYTYPEORBUSINESSID = "surveyTypeOrBusinessId";
    public static final String TYPESURVEY = "typeSurvey";
    /**
     * These keys are written only by the ten-argument newInstance, and onCreate reads them only
     * when the survey type is 2.
     */
    private static final String SURVEYID = "surveyId";
    private static final String SURVEYFORMID = "surveyFormId";
    private static final String FLAG_ON_OFF = "flag_on_off";
    /**
     * Only this exact, case-sensitive value shows the dismiss button; any other value, null
     * included, hides it.
     */
    public static final String FLAG_ON_OFF_VALUE = "on";
    /**
     * onCreate overwrites these from the arguments; a missing key yields null from getString,
     * except for the business id field, which falls back to an empty string.
     */
    private String mIsdn = "";
    private String mSurveyName = "";
    private String mChannelSurvey = "";
    /**
     * Replaced by the parcelable list from the arguments, which is null when that key is absent.
     */
    private ArrayList<SurveyAtt> mSurveyAtts = new ArrayList<>();
    private String mSurveyType = "";
    private String mBussinessId = "";
    private String mSurveyTypeOrBussinessId = "";
    private String mSurveyId = "";
    private String mSurveyFormId = "";
    private String flagOnOff = "";

    private int mTypeSurvey = 1; // 1: campaign survey, 2: survey with a given survey form
    private ImageView imgSurvey, imgClose;

    private TextView txtContent;
    private TextView btnDimiss, btnConfirm;
    private onClick mListener;
    /**
     * When true, onViewCreated opens straight into the thank-you state and then clears the flag.
     */
    private boolean isConfigDialog;
    /**
     * mContentTitle fills the "{1}" placeholder or the format argument of the prompt and thank-you
     * texts, so it has to be set before the view is created; mContentBtn is the confirm button
     * text.
     */
    private String mContentTitle, mContentBtn;
    private int mColor;
    private Drawable mDrawableSurvey;
    /**
     * Style values passed unchanged to UtilsSurvey.setTextview for the prompt text and the confirm
     * button.
     */
    private Integer mColorTitle, mColorBtn;
    private Drawable mDrawableBtn;
    private Drawable mDrawableSurveyMain;
    private Float mTextSizeTitle, mTextSizeBtn;
    private Typeface mTypefaceTitle, mTypefaceBtn;
    /**
     * Progress indicator handed to the UtilsSurvey image helpers together with imgSurvey.
     */
    private CircularProgressIndicator prLoadImg;
    private CreateSurveyForCampaignAPI createSurveyForCampaignAPI;
    /**
     * Built from the ids and isdn after a successful form response and forwarded to SurverDialog
     * in its bundle.
     */
    private GetSurveyFormForOtherAPI getSurveyFormForOtherAPI;
    /**
     * Host activity set through setActivity. It is the Dialog context, the toast context and the
     * source of the fragment manager, so it must be set before show.
     */
    private AppCompatActivity activityDialog;
    private boolean readyCreate = false;

    /**
     * The fragment framework uses this public no-argument constructor when it re-creates the
     * fragment, so all other input arrives through the arguments bundle or the setters.
     */
    public ConfirmSurveyDialog() {
    }

    public AppCompatActivity getActivityDialog() {
        return activityDialog;
    }

    /**
     * Must be called before show(); onCreateDialog builds the window on this activity.
     */
    public void setActivity(AppCompatActivity activityDialog) {
        this.activityDialog = activityDialog;
    }

    /**
     * Creates an instance without arguments, so onCreate loads nothing and mTypeSurvey stays 1;
     * onClick() uses this for the standalone thank-you dialog.
     */
    public static ConfirmSurveyDialog newInstance() {
        ConfirmSurveyDialog dialog = new ConfirmSurveyDialog();
        return dialog;
    }

    /**
     * Factory for the campaign flow, which stores everything except survey and form ids. putInt
     * unboxes typeSurvey, so passing null throws NullPointerException.
     */
    public static ConfirmSurveyDialog newInstance(String URL, String mIsdn, String mSurveyName, String mChannelSurvey
            , String mSurveyTypeOrBussinessId, ArrayList<SurveyAtt> mSurveyAtts, Integer typeSurvey, String flag_on_off) {
        ConfirmSurveyDialog dialog = new ConfirmSurveyDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ConfirmSurveyDialog.URL, URL);
        bundle.putString(ConfirmSurveyDialog.ISDN, mIsdn);
        bundle.putString(ConfirmSurveyDialog.SURVEYNAME, mSurveyName);
        bundle.putString(ConfirmSurveyDialog.SURVEYTYPEORBUSINESSID, mSurveyTypeOrBussinessId);
        bundle.putString(ConfirmSurveyDialog.CHANNELSURVEY, mChannelSurvey);
        bundle.putParcelableArrayList(ConfirmSurveyDialog.SURVEYATTS, mSurveyAtts);
        bundle.putInt(ConfirmSurveyDialog.TYPESURVEY, typeSurvey);
        bundle.putString(FLAG_ON_OFF, flag_on_off);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the campaign factory but also stores existing survey and form ids, which onCreate
     * keeps only when typeSurvey is 2 so that confirming goes straight to the form request.
     */
    public static ConfirmSurveyDialog newInstance(String URL, String mIsdn, String mSurveyName, String mChannelSurvey
            , String mSurveyTypeOrBussinessId, ArrayList<SurveyAtt> mSurveyAtts, Integer typeSurvey,
                                                  String surveyId, String surveyFormId, String flagOnOff) {
        ConfirmSurveyDialog dialog = new ConfirmSurveyDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ConfirmSurveyDialog.URL, URL);
        bundle.putString(ConfirmSurveyDialog.ISDN, mIsdn);
        bundle.putString(ConfirmSurveyDialog.SURVEYNAME, mSurveyName);
        bundle.putString(ConfirmSurveyDialog.SURVEYTYPEORBUSINESSID, mSurveyTypeOrBussinessId);
        bundle.putString(ConfirmSurveyDialog.CHANNELSURVEY, mChannelSurvey);
        bundle.putParcelableArrayList(ConfirmSurveyDialog.SURVEYATTS, mSurveyAtts);
        bundle.putInt(ConfirmSurveyDialog.TYPESURVEY, typeSurvey);
        bundle.putString(SURVEYID, surveyId);
        bundle.putString(SURVEYFORMID, surveyFormId);
        bundle.putString(FLAG_ON_OFF, flagOnOff);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stores the endpoint base in the static UtilsSurvey.URL, so every later request from
            // any dialog uses the URL of the most recently created instance.
            UtilsSurvey.URL = getArguments().getString(ConfirmSurveyDialog.URL);
            mIsdn = getArguments().getString(ConfirmSurveyDialog.ISDN);
            mSurveyName = getArguments().getString(ConfirmSurveyDialog.SURVEYNAME);
            mChannelSurvey = getArguments().getString(ConfirmSurveyDialog.CHANNELSURVEY);
            mSurveyAtts = getArguments().getParcelableArrayList(ConfirmSurveyDialog.SURVEYATTS);
            mSurveyTypeOrBussinessId = getArguments().getString(ConfirmSurveyDialog.SURVEYTYPEORBUSINESSID, "");
            // A missing type falls back to 1, the campaign flow.
            mTypeSurvey = getArguments().getInt(ConfirmSurveyDialog.TYPESURVEY, 1);
            flagOnOff = getArguments().getString(FLAG_ON_OFF);

            // For any type other than 2 the ids stay empty, because the campaign flow gets them
            // from the create response instead.
            if (mTypeSurvey == 2) {
                mSurveyId = getArguments().getString(SURVEYID);
                mSurveyFormId = getArguments().getString(SURVEYFORMID);
            }

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window uses the activity from setActivity rather than the fragment context, and the
        // override replaces the default back handling.
        return new Dialog(getActivityDialog(), getTheme()){
            @Override
            public void onBackPressed() {
                // The confirm button text decides the branch, which assumes the view has already
                // been created; text equal to R.string.sv_home means back closes every registered
                // dialog.
                if(btnConfirm.getText().toString().equals(getString(R.string.sv_home))){
                    // Dismisses each entry in UtilsSurvey.dialogFragments, this fragment included,
                    // before dismissing this window; a failure of the self-dismiss is only
                    // printed.
                    for(DialogFragment dialogFragment:UtilsSurvey.dialogFragments){
                        dialogFragment.dismiss();
                    }
                    try {
                        this.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // In the normal state back closes only this window and then runs the default
                    // back behaviour.
                    try {
                        this.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    super.onBackPressed();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the window are ignored, so the dialog can close only through its
        // buttons, the back key or the request callbacks.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);

        // Replaces the calling thread's StrictMode policy with one that permits every operation,
        // so no StrictMode checks apply to that thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        return inflater.inflate(R.layout.fragment_intro_survey_dialog, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background lets only the inflated layout's own drawing show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Hides every registered dialog except one. Home text keeps index 0 visible; otherwise the
        // last entry stays. Example: for the list [A, B, C] in the normal state, A and B are
        // hidden and C, usually this dialog, stays shown.
        for (int i = 0; i < UtilsSurvey.dialogFragments.size(); i++) {
            if(btnConfirm.getText().toString().equals(getString(R.string.sv_home))){
                // Entries are null-checked because a fragment whose dialog is gone returns null
                // from getDialog().
                if(i != 0){
                    if (UtilsSurvey.dialogFragments != null
                            && UtilsSurvey.dialogFragments.get(i) != null
                            && UtilsSurvey.dialogFragments.get(i).getDialog() != null) {
                        UtilsSurvey.dialogFragments.get(i).getDialog().hide();
                    }
                }
            }else {
                if (i != UtilsSurvey.dialogFragments.size() - 1) {
                    if (UtilsSurvey.dialogFragments != null
                            && UtilsSurvey.dialogFragments.get(i) != null
                            && UtilsSurvey.dialogFragments.get(i).getDialog() != null) {
                        UtilsSurvey.dialogFragments.get(i).getDialog().hide();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        String content = "";
        // A non-empty UtilsSurvey.cauKhaoSat template wins, with "{1}" replaced by the title;
        // otherwise a string resource is formatted with the title, choosing the campaign wording
        // for type 1.
        if(UtilsSurvey.cauKhaoSat != null && !UtilsSurvey.cauKhaoSat.isEmpty()) {
            content = UtilsSurvey.cauKhaoSat.replace("{1}", mContentTitle);
        }else if (mTypeSurvey == 1) {
            content = getString(R.string.sv_appname_survey_campain, mContentTitle);
            // The margin change is posted so that it runs on a later pass of the main message
            // loop, after the button has been attached to the hierarchy.
            btnConfirm.post(new Runnable() {
                @Override
                public void run() {
                    applyConfirmButtonMargins();
                }
            });
        } else {
            content = getString(R.string.sv_appname_survey, mContentTitle);
        }

        // The constant is the receiver of equals, so a null flag hides the button instead of
        // throwing.
        if (FLAG_ON_OFF_VALUE.equals(flagOnOff)) {
            btnDimiss.setVisibility(View.VISIBLE);
        } else {
            btnDimiss.setVisibility(View.GONE);
        }
        // UtilsSurvey helpers apply the shared image and text styling; setChangeSolidColorXml
        // recolours the confirm button's background.
        UtilsSurvey.setImgview(imgSurvey, prLoadImg);
        UtilsSurvey.setTextview(txtContent, content, mColorTitle, mTextSizeTitle, mTypefaceTitle);
        UtilsSurvey.setTextview(btnConfirm, mContentBtn, mColorBtn, mTextSizeBtn, mTypefaceBtn);
        UtilsSurvey.setChangeSolidColorXml(btnConfirm);
        // Listeners are attached only after the views have been looked up in initView.
        setOnClick();
        // Registers this fragment in the shared list that back handling, onResume and
        // dimissAllDialog iterate; every call to onViewCreated appends it again.
        UtilsSurvey.getDialogFragments().add(this);

        // Config mode applies the same thank-you state as onClick() and overrides the prompt text,
        // button text and visibility set above.
        if (isConfigDialog) {
            imgClose.setVisibility(View.GONE);
            if (mTypeSurvey == 2) {
                btnDimiss.setVisibility(View.GONE);
            }
            UtilsSurvey.setImgviewThank(imgSurvey, prLoadImg);
            btnConfirm.setEnabled(true);
            btnDimiss.setVisibility(View.GONE);
            // A non-empty UtilsSurvey.cauCamOn template replaces the thank-you resource, with
            // "{1}" filled by the title.
            if(UtilsSurvey.cauCamOn != null && !UtilsSurvey.cauCamOn.isEmpty()) {
                txtContent.setText(UtilsSurvey.cauCamOn.replace("{1}",mContentTitle));
            }else {
                txtContent.setText(getString(R.string.sv_thank_survey));
            }
            btnConfirm.setText(getString(R.string.sv_close));
            // Cleared so that a later re-creation of the view shows the normal prompt again.
            isConfigDialog = false;
        }
    }

    /**
     * Gives the confirm button fixed dp margins of 20, 24, 20 and 32 for left, top, right and
     * bottom, converted with UtilsSurvey.dpiToPx, then requests a new layout so they take effect.
     */
    private void applyConfirmButtonMargins() {
        // The cast assumes the button's parent layout supplies MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)btnConfirm.getLayoutParams();
        layoutParams.setMargins(UtilsSurvey.dpiToPx(getContext(),20), UtilsSurvey.dpiToPx(getContext(),24), UtilsSurvey.dpiToPx(getContext(),20), UtilsSurvey.dpiToPx(getContext(),32)); // left, top, right, bottom
        btnConfirm.requestLayout();
    }

    private void setOnClick() {
        imgClose.setOnClickListener(this);
        btnDimiss.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initView(View view) {
        // All views come from fragment_intro_survey_dialog; this must run before any code that
        // touches the fields it sets.
        prLoadImg = view.findViewById(R.id.prLoadImg);
        imgSurvey = view.findViewById(R.id.imgSurvey);
        imgClose = view.findViewById(R.id.imgClose);
        txtContent = view.findViewById(R.id.txtContent);
        btnDimiss = view.findViewById(R.id.btnDimiss);
        btnConfirm = view.findViewById(R.id.btnConfirm);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close icon and the dismiss button behave the same way.
        if (id == R.id.imgClose || id == R.id.btnDimiss) {
            // Without a listener, taps on either button do nothing at all.
            if (mListener != null) {
                try {
                    this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This fragment is dismissed first, then every registered dialog, and only then is
                // the listener told.
                dimissAllDialog();
                mListener.onClose(getDialog());
                // Only the campaign flow reports the decline through
                // UtilsSurvey.apiAddIsdnToSurveyIsdnBlacklistCampaign.
                if(mTypeSurvey == 1) {
                    UtilsSurvey.apiAddIsdnToSurveyIsdnBlacklistCampaign(getActivityDialog());
                }
            }
        } else if (id == R.id.btnConfirm) {
            if (mListener != null) {
                // Close text marks the thank-you state, in which confirm closes all dialogs and
                // reports onDone; in any other state it starts the survey requests.
                if(btnConfirm.getText().toString().equals(getString(R.string.sv_close))){
                    try {
                        this.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    dimissAllDialog();
                    mListener.onDone();
                }else {
                    // The button is disabled before the requests so a second tap cannot send them
                    // twice; the campaign failure branches enable it again.
                    btnConfirm.setEnabled(false);
                    mListener.onConfim();
                    // mChannelSurvey goes into the businessId parameter, which the campaign
                    // request passes on to the XML builder.
                    callApis(mIsdn, mSurveyName, mChannelSurvey, mSurveyTypeOrBussinessId, mSurveyAtts, mTypeSurvey,
                            mSurveyId, mSurveyFormId);
                }
            }
        }
    }

    /**
     * Static, so it can close every dialog in UtilsSurvey.getDialogFragments() from anywhere; the
     * entries remain in the list afterwards.
     */
    public static void dimissAllDialog() {
        for (DialogFragment dialogFragment : UtilsSurvey.getDialogFragments()) {
            if (dialogFragment != null) {
                try {
                    dialogFragment.dismiss();
                } catch (IllegalStateException e) {
                    String message = e.getMessage();
                }
            }
        }
    }

    /**
     * Shows the shared progress dialog and starts the flow for the given type; every path through
     * the callbacks either closes that progress dialog or, via goToSurVeyDialog, hands over to the
     * survey dialog.
     */
    public void callApis(String isdn, String surveyName, String businessId, String surveyTypeOrBusinessId, ArrayList<SurveyAtt> arrayList
            , Integer typeSurvey, String surveyId, String surveyFormId) {
        // Overwrites the stored type, which goToSurVeyDialog later forwards to SurverDialog.
        mTypeSurvey = typeSurvey;
        // The progress dialog uses the layout and view id stored in UtilsSurvey; backing out of it
        // dismisses this fragment.
        DialogUtils.showProgressDialog(getActivityDialog(), UtilsSurvey.mLayoutProgressBar, UtilsSurvey.mIdProgressBar, new onBackDialog() {
            @Override
            public void onBack(Dialog dialog) {
                try {
                    ConfirmSurveyDialog.this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Type 1 must create the survey first; any other value reuses the ids already held.
        if (mTypeSurvey == 1) {
            apiSurveyForCampaignRest(isdn, surveyName, businessId, surveyTypeOrBusinessId, arrayList, typeSurvey, surveyId, surveyFormId);
        } else {
            apiSurveyForOther(isdn, surveyId, surveyFormId);
        }
    }

    /**
     * The setters return this so they can be chained; the ones that write static UtilsSurvey
     * fields affect every dialog in the process, not only this instance.
     */
    public ConfirmSurveyDialog setConfigDialog(boolean configDialog) {
        isConfigDialog = configDialog;
        return this;
    }

    public ConfirmSurveyDialog setContentTitleBtn(String s) {
        mContentBtn = s;
        return this;
    }

    public ConfirmSurveyDialog setContentTitle(String s) {
        mContentTitle = s;
        return this;
    }

    public ConfirmSurveyDialog setTextColorTitle(int color) {
        mColorTitle = color;
        return this;
    }

    /**
     * Drawable resource ids are kept in UtilsSurvey for the helpers that style the survey screens.
     */
    public ConfirmSurveyDialog setBackgroundBtn(@DrawableRes int numm) {
        UtilsSurvey.mResourceBtn = numm;
        return this;
    }

    public ConfirmSurveyDialog setBackgroundSurvey(@DrawableRes int numm) {
        UtilsSurvey.mResourceSurvey = numm;
        return this;
    }

    public ConfirmSurveyDialog setBackgroundSurveyMain(Drawable drawable) {
        UtilsSurvey.mDrawableSurveyMain = drawable;
        return this;
    }

    public ConfirmSurveyDialog setBackgroundBoderItemWhy(@DrawableRes int numm) {
        UtilsSurvey.mResourceBoderItemWhy = numm;
        return this;
    }

    /**
     * setIdProgressBar and setLayoutProgressBar feed the DialogUtils.showProgressDialog call in
     * callApis.
     */
    public ConfirmSurveyDialog setIdProgressBar(int layout) {
        UtilsSurvey.mIdProgressBar = layout;
        return this;
    }

    public ConfirmSurveyDialog setLayoutProgressBar(int layout) {
        UtilsSurvey.mLayoutProgressBar = layout;
        return this;
    }

    public ConfirmSurveyDialog setColor(int color) {
        UtilsSurvey.mColor = color;
        return this;
    }

    /**
     * A listener is required for any of the buttons to react, as onClick(View) checks it first.
     */
    public ConfirmSurveyDialog setListener(onClick mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * Called back by the SurverDialog opened in goToSurVeyDialog. If this window still exists, it
     * is shown again after having been hidden and switched to the thank-you state.
     */
    @Override
    public void onClick() {
        if (getDialog() != null) {
            getDialog().show();
            imgClose.setVisibility(View.GONE);
            if (mTypeSurvey == 2) {
                btnDimiss.setVisibility(View.GONE);
            }
            // The same thank-you setup as the config branch in onViewCreated; changes here need to
            // be mirrored there.
            UtilsSurvey.setImgviewThank(imgSurvey, prLoadImg);
            btnConfirm.setEnabled(true);
            btnDimiss.setVisibility(View.GONE);
            if(UtilsSurvey.cauCamOn != null && !UtilsSurvey.cauCamOn.isEmpty()) {
                txtContent.setText(UtilsSurvey.cauCamOn.replace("{1}",mContentTitle));
            }else {
                txtContent.setText(getString(R.string.sv_thank_survey));
            }
            btnConfirm.setText(getString(R.string.sv_close));
        } else {
            // With no window left, a new argument-less instance shows the thank-you screen through
            // setConfigDialog(true) under the tag "1".
            ConfirmSurveyDialog dialog = ConfirmSurveyDialog.newInstance();
            dialog.setActivity(getActivityDialog());
            // The listener is empty but not null, so its buttons still dismiss everything; the
            // empty title turns "{1}" into an empty string.
            dialog.setContentTitle("").setListener(new onClick() {
                @Override
                public void onClose(Dialog dialog) {

                }

                @Override
                public void onConfim() {

                }

                @Override
                public void onDone() {

                }

            }).setConfigDialog(true).show(getActivityDialog().getSupportFragmentManager(), "1");
        }
    }




    /**
     * Builds the create-survey XML with UtilsSurvey.xmlCreateSurveyForCampaign, posts it as
     * text/xml to UtilsSurvey.URL plus ENDURL and handles the result asynchronously through
     * Retrofit.
     */
    private void apiSurveyForCampaignRest(String isdn, String surveyName, String businessId, String surveyTypeOrBusinessId, ArrayList<SurveyAtt> arrayList,
                                          Integer typeSurvey, String surveyId, String surveyFormId) {
        // Stored so that the callback can read the same isdn for the follow-up form request.
        this.mIsdn = isdn;
        String s = UtilsSurvey.xmlCreateSurveyForCampaign(isdn, surveyName, businessId, arrayList, surveyTypeOrBusinessId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/xml"), s);
        BaseRequest.getSurvey(UtilsSurvey.URL).survey(UtilsSurvey.ENDURL, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    // Read the data from the InputStream as needed
                    String dataLine = "";
                    String data = "";
                    try {
                        // Lines are joined without separators, so the XML parser receives a single
                        // line of text.
                        while ((dataLine = bufferedReader.readLine()) != null) {
                            data = data + dataLine;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Example: for data "<a><return><x>1</x></return></a>" the start index is 3,
                    // moved past the 8-character tag to 11; the end index is 19, so the extracted
                    // text is "<x>1</x>". Only the first pair of tags is used.
                    String startElementString = "<return>";
                    String endElementString = "</return>";
                    int startTagIndex = data.indexOf(startElementString);
                    int endTagIndex = data.indexOf(endElementString);

                    // If either tag is missing, the else branch treats the reply as a system
                    // error.
                    if (startTagIndex != -1 && endTagIndex != -1) {
                        startTagIndex += startElementString.length();
                        String xml = data.substring(startTagIndex, endTagIndex);
                        XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                        Gson gson = new Gson();
                        ResponseCreateSurveyForOther responseCreateSurveyForOther = gson.fromJson(xmlToJson.toString(), ResponseCreateSurveyForOther.class);
                        // Any error code other than "00" shows the server's description, enables
                        // the button again and closes the progress dialog and this fragment.
                        if (!responseCreateSurveyForOther.getErrorCode().equals("00")) {
                            if (btnConfirm != null) {
                                btnConfirm.setEnabled(true);
                            }
                            Toast.makeText(getActivityDialog(), responseCreateSurveyForOther.getDescription(), Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissProgressDialog();
                            try {
                                ConfirmSurveyDialog.this.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // These locals shadow the method parameters, so the form request uses the
                        // ids returned by the server, not those passed in.
                        String surveyId = responseCreateSurveyForOther.getSurveyId();
                        String surveyFormId = responseCreateSurveyForOther.getSurveyFormId();
                        String isdn = mIsdn;
                        // Retrofit on Android delivers callbacks on the main thread, so this
                        // Handler posts to the main looper; the form request starts 1000 ms after
                        // the create response.
                        Handler delayedHandle = new Handler();
                        delayedHandle.postDelayed(() -> {
                            requestSurveyForm(surveyId, surveyFormId, isdn);
                        }, 1000);
                    } else {
                        if (btnConfirm != null) {
                            btnConfirm.setEnabled(true);
                        }
                        Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissProgressDialog();
                        try {
                            ConfirmSurveyDialog.this.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else {
                    // An unsuccessful HTTP status shows the shared system error message and closes
                    // the progress dialog and this fragment.
                    Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                    DialogUtils.dismissProgressDialog();
                    try {
                        ConfirmSurveyDialog.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure takes the same path as a rejected reply.
                if (btnConfirm != null) {
                    btnConfirm.setEnabled(true);
                }
                Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                DialogUtils.dismissProgressDialog();
                try {
                    ConfirmSurveyDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Loads the survey form created for a campaign; failures re-enable the confirm button.
    private void requestSurveyForm(String surveyId, String surveyFormId, String isdn) {
        // Same envelope handling as the create request, but the reply is mapped to
        // ResponseSurveyFormForOther and checked through getErrorcode.
        String s = UtilsSurvey.xmlGetSurveyFormForOther(surveyId, surveyFormId, isdn);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/xml"), s);
        BaseRequest.getSurvey(UtilsSurvey.URL).survey(UtilsSurvey.ENDURL, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String dataLine = "";
                    String data = "";
                    try {
                        while ((dataLine = bufferedReader.readLine()) != null) {
                            data = data + dataLine;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String startElementString = "<return>";
                    String endElementString = "</return>";
                    int startTagIndex = data.indexOf(startElementString);
                    int endTagIndex = data.indexOf(endElementString);

                    if (startTagIndex != -1 && endTagIndex != -1) {
                        startTagIndex += startElementString.length();
                        String xml = data.substring(startTagIndex, endTagIndex);
                        XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                        Gson gson = new Gson();
                        ResponseSurveyFormForOther responseSurveyFormForOther = gson.fromJson(xmlToJson.toString(), ResponseSurveyFormForOther.class);
                        if (!responseSurveyFormForOther.getErrorcode().equals("00")) {
                            if (btnConfirm != null) {
                                btnConfirm.setEnabled(true);
                            }
                            Toast.makeText(getActivityDialog(), responseSurveyFormForOther.getDescription(), Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissProgressDialog();
                            try {
                                ConfirmSurveyDialog.this.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // The form API object has to exist before goToSurVeyDialog, which puts it
                        // into the bundle.
                        getSurveyFormForOtherAPI = new GetSurveyFormForOtherAPI(surveyId, surveyFormId, isdn);
                        goToSurVeyDialog(responseSurveyFormForOther);

                    } else {
                        if (btnConfirm != null) {
                            btnConfirm.setEnabled(true);
                        }
                        Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissProgressDialog();
                        try {
                            ConfirmSurveyDialog.this.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else {
                    Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                    DialogUtils.dismissProgressDialog();
                    try {
                        ConfirmSurveyDialog.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (btnConfirm != null) {
                    btnConfirm.setEnabled(true);
                }
                Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                DialogUtils.dismissProgressDialog();
                try {
                    ConfirmSurveyDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Path for type 2: it waits 1000 ms on the main-thread Handler and then requests the form with
     * the ids from the arguments.
     */
    private void apiSurveyForOther(String isdn, String surveyId, String surveyFormId) {
        Handler delayedHandle = new Handler();
        delayedHandle.postDelayed(() -> {
            sendSurveyFormRequest(surveyId, surveyFormId, isdn);
        }, 1000);
    }

    private void sendSurveyFormRequest(String surveyId, String surveyFormId, String isdn) {
        String s = UtilsSurvey.xmlGetSurveyFormForOther(surveyId, surveyFormId, isdn);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/xml"), s);
        // Reads the endpoint through the UtilsSurvey getters, whereas requestSurveyForm reads the
        // static fields directly.
        BaseRequest.getSurvey(UtilsSurvey.getURL()).survey(UtilsSurvey.getENDURL(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    // Read the data from the InputStream as needed
                    String dataLine = "";
                    String data = "";
                    try {
                        while ((dataLine = bufferedReader.readLine()) != null) {
                            data = data + dataLine;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String startElementString = "<return>";
                    String endElementString = "</return>";
                    int startTagIndex = data.indexOf(startElementString);
                    int endTagIndex = data.indexOf(endElementString);

                    if (startTagIndex != -1 && endTagIndex != -1) {
                        startTagIndex += startElementString.length();
                        String xml = data.substring(startTagIndex, endTagIndex);
                        XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                        Gson gson = new Gson();
                        ResponseSurveyFormForOther responseSurveyFormForOther = gson.fromJson(xmlToJson.toString(), ResponseSurveyFormForOther.class);
                        // None of this method's failure branches touch btnConfirm; each one shows
                        // a toast and closes the progress dialog and this fragment.
                        if (!responseSurveyFormForOther.getErrorcode().equals("00")) {
                            Toast.makeText(getActivityDialog(), responseSurveyFormForOther.getDescription(), Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissProgressDialog();
                            try {
                                ConfirmSurveyDialog.this.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        getSurveyFormForOtherAPI = new GetSurveyFormForOtherAPI(surveyId, surveyFormId, isdn);
                        goToSurVeyDialog(responseSurveyFormForOther);

                    } else {
                        Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissProgressDialog();
                        try {
                            ConfirmSurveyDialog.this.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else {
                    Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                    DialogUtils.dismissProgressDialog();
                    try {
                        ConfirmSurveyDialog.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getActivityDialog(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                DialogUtils.dismissProgressDialog();
                try {
                    ConfirmSurveyDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens SurverDialog for the first section of the form. Each guard returns before any later
     * step runs, so nothing is opened, hidden or dismissed.
     */
    private void goToSurVeyDialog(ResponseSurveyFormForOther responseSurveyFormForOther) {
        if (getActivityDialog() == null || getActivityDialog().getSupportFragmentManager() == null) {
            return;
        }
        if (responseSurveyFormForOther == null) {
            return;
        }
        if (responseSurveyFormForOther.getSectiondtos() == null || responseSurveyFormForOther.getSectiondtos().isEmpty()) {
            return;
        }
        if (responseSurveyFormForOther.getSectiondtos().get(0) == null) {
            return;
        }
        // Only the first section and its question object drive the opening screen; the full
        // section list is passed along for the rest.
        Sectiondto sectiondto = responseSurveyFormForOther.getSectiondtos().get(0);
        if (sectiondto.getQuestiondtos() == null) {
            return;
        }
        Questiondtos questiondtos = sectiondto.getQuestiondtos();
        Bundle bundle = new Bundle();
        // These keys are the contract with SurverDialog.newInstance.
        bundle.putParcelableArrayList("sectionDTOs", responseSurveyFormForOther.getSectiondtos());
        bundle.putParcelable("sectionDTO", sectiondto);
        bundle.putParcelable("getSurveyFormForOtherAPI", getSurveyFormForOtherAPI);
        bundle.putString("type", questiondtos.getType());
        bundle.putString("require", questiondtos.getRequire());
        // The key is named surveyTypeOrBusinessId but carries the integer survey type.
        bundle.putInt("surveyTypeOrBusinessId", mTypeSurvey);
        bundle.putString("description", questiondtos.getContent());
        // Passing this as listener lets SurverDialog call onClick() here when the user finishes.
        SurverDialog dialogFragment = SurverDialog.newInstance(bundle).setContentDescription(questiondtos.getContent()).setListener(this);
        // Shown under the tag "12" and registered in the shared list so that dimissAllDialog and
        // back handling reach it.
        dialogFragment.show(getActivityDialog().getSupportFragmentManager(), "12");
        UtilsSurvey.getDialogFragments().add(dialogFragment);
        // The progress dialog is closed only after the survey dialog has been shown.
        DialogUtils.dismissProgressDialog();
        // Hidden, not dismissed, so that onClick() can show this window again as the thank-you
        // screen.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().hide();
        }

    }
}
