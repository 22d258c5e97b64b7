/*
 * Shows a non-cancelable dialog listing policies with per-item checkboxes, a select-all toggle and
 * a confirm button, then sends the chosen ids to the server. Callers must call setPolicyInfo
 * before show; onViewCreated then reads acceptPolicyInfo and the sorted policies list and wires
 * the adapter, toggle and confirm handlers, which all change the same ListPolicy objects through
 * setCheck. Confirming a child, non-initial dialog stores its ids on HomeBoxActivity.instance or
 * SplashActivity.instance and opens a second, parent-mode dialog. That parent dialog, or an
 * initial accept, calls submitPolicy, whose callback records the outcome in AppPrefs and sends
 * failures to PolicyFailDialog.
 */
package com.jalrolix.tv360.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AcceptPolicyBody;
import com.jalrolix.tv360.network.dto.AcceptPolicyInfo;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.ListPolicy;
import com.jalrolix.tv360.ui.common.adapter.RulesInfoAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.SplashActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;

import app.analytics.DeviceIdentity;
import app.analytics.LanguageUtils;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PolicyDialog extends DialogFragment {
    @BindView(R.id.tvTextTitle)
    public TextView tvTextTittle;
    @BindView(R.id.tvRules)
    public TextView tvRules;
    @BindView(R.id.rcRules)
    public RecyclerView rcRules;
    @BindView(R.id.btnConfirm)
    public TextView btnConfirm;
    @BindView(R.id.imgCheck)
    public ImageView imgCheck;
    @BindView(R.id.scrollViewRules)
    public NestedScrollView scrollViewRules;
    @BindView(R.id.tvConfirmText)
    public TextView tvConfirmText;
    @BindView(R.id.tvPurposeActionText)
    public TextView tvPurposeActionText;
    @BindView(R.id.note)
    public TextView tvNote;
    @BindView(R.id.forTitleText)
    public TextView tvForTitleText;
    @BindView(R.id.btnBack)
    public TextView btnBack;
    @BindView(R.id.view_end)
    public RelativeLayout viewEnd;
    /**
     * Created in onViewCreated over dataRules; the imgCheck toggle changes checks directly on
     * policies and then calls notifyDataSetChanged on it.
     */
    public RulesInfoAdapter adapter;

    /**
     * Source of every text and both policy lists; when it is null at onViewCreated the dialog
     * dismisses itself instead of binding.
     */
    public AcceptPolicyInfo acceptPolicyInfo;
    /**
     * Drives the imgCheck toggle: true makes the next tap uncheck everything, false makes it check
     * everything. It is set in onViewCreated, in onCheckChange and by the toggle itself.
     */
    public boolean allChecked = false;
    /**
     * True sends the checked ids alone as the primary list; false routes confirm through the
     * child-then-parent steps.
     */
    public boolean initialAccept = true;
    /**
     * Selects the parent list and parent texts, hides tvRules, and makes confirm submit the stored
     * primary ids plus this dialog's ids as the secondary list.
     */
    public boolean isParentPolicy = false;
    public boolean hideBackButton = true;
    /**
     * Every check, the toggle and both id lists read this list, sorted so policies with the larger
     * getM() value come first.
     */
    public List<ListPolicy> policies;

    /**
     * Must be called before show(), because onViewCreated dismisses the dialog without
     * acceptPolicyInfo and iterates policies with no null check. A backButton of true means the
     * back button is hidden.
     */
    public void setPolicyInfo(AcceptPolicyInfo acceptPolicyInfo, boolean isInitialAccept, boolean isParent, boolean backButton) {
        this.acceptPolicyInfo = acceptPolicyInfo;
        this.initialAccept = isInitialAccept;
        this.isParentPolicy = isParent;
        this.hideBackButton = backButton;

        // Falls back to the child list when the parent list is null, so a parent-mode dialog can
        // still show policies.
        if (isParent && acceptPolicyInfo.getListParentPolicy() != null) policies = acceptPolicyInfo.getListParentPolicy();
        else policies = acceptPolicyInfo.getListPolicy();

        if (policies != null) {
            // Example: getM() values 0, 1, 0 become 1, 0, 0. Collections.sort is stable, so
            // policies with equal values keep their relative order.
            Collections.sort(policies, new PolicyOrderComparator());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the window gets its content, which happens
        // only after onCreateView returns the inflated view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With NoBackPressDialog, neither a cancel, an outside touch nor the back key closes the
        // dialog; only the code's own dismiss calls do.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return inflater.inflate(R.layout.rules_popup_info, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sizes come from the whole display, not the activity window. A tablet in landscape gets
        // 60% width and 90% height, e.g. 2560x1600 gives 1536x1440. Everything else gets 95% by
        // 90%, e.g. 1080x1920 gives 1026x1728. The int casts truncate.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        if(LayoutSizes.isTablet(getContext()) && ScreenUtils.isLandscape(getActivity())) {
            getDialog().getWindow().setLayout((int) (width * 0.6f), (int) (height * 0.9f));
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }else {
            getDialog().getWindow().setLayout((int) (width * 0.95f), (int) (height * 0.9f));
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers show() without setPolicyInfo, and a fragment the system recreated, whose fields
        // start at their defaults.
        if (acceptPolicyInfo == null) {
            dismiss();
            return;
        }
        ButterKnife.bind(this, view);

        // Texts, state and listeners are set only on API 23 and higher; on older releases the
        // views keep their layout defaults and no handlers are attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btnConfirm.setText(LanguageUtils.getLocalizedString(getActivity(), R.string.text_accept));
            btnBack.setText(LanguageUtils.getLocalizedString(getActivity(), R.string.back));
            tvTextTittle.setText(acceptPolicyInfo.getTitle());
            // Html.fromHtml renders the server strings; the empty-string fallbacks keep null from
            // reaching it.
            tvRules.setText(Html.fromHtml(acceptPolicyInfo.getPolicyDefinition() != null ? acceptPolicyInfo.getPolicyDefinition() : ""));
            tvConfirmText.setText(acceptPolicyInfo.getConfirmText());

            // A parent dialog hides tvRules and takes its purpose and note texts from the parent
            // fields.
            if (isParentPolicy) {
                tvPurposeActionText.setText(Html.fromHtml(acceptPolicyInfo.getParentPurposeText()));
                tvRules.setVisibility(View.GONE);
                tvNote.setText(Html.fromHtml(acceptPolicyInfo.getParentNote() != null ? acceptPolicyInfo.getParentNote() : ""));
            } else {
                tvPurposeActionText.setText(Html.fromHtml(acceptPolicyInfo.getPurposeActionText() != null ? acceptPolicyInfo.getPurposeActionText() : ""));
                tvNote.setText(Html.fromHtml(acceptPolicyInfo.getNote()));
            }

            // There are three header cases. Back hidden also hides the for-title. Back shown on an
            // initial accept hides only the for-title. Back shown otherwise shows the parent or
            // child for-title text.
            if (hideBackButton) {
                tvForTitleText.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
            } else {
                if (initialAccept) {
                    tvForTitleText.setVisibility(View.GONE);
                } else {
                    tvForTitleText.setVisibility(View.VISIBLE);
                    if (isParentPolicy) {
                        tvForTitleText.setText(acceptPolicyInfo.getForParentText());
                    } else {
                        tvForTitleText.setText(acceptPolicyInfo.getForChildText());
                    }
                }

                btnBack.setVisibility(View.VISIBLE);
                // Back only closes this dialog. Nothing is submitted, and any id list already
                // stored on an activity stays there.
                btnBack.setOnClickListener(v -> {
                    this.dismiss();
                });
            }

            // Sets the starting confirm state and icon from checks already on the policies: none
            // checked, some checked, or every one checked.
            boolean anyChecked = false;
            for (ListPolicy policy : policies) {
                if (policy.isCheck()) {
                    anyChecked = true;
                    break;
                }
            }

            // Example: a checked getM() 1 policy and an unchecked getM() 0 policy enable confirm
            // with the check_missing_rules icon. An unchecked getM() 1 policy disables confirm and
            // shows the same icon.
            if (anyChecked) {
                // Policies with prio = 1 are required before confirming
                boolean allPrio1Checked = true;
                for (ListPolicy policy : policies) {
                    if (policy.getM() == 1 && !policy.isCheck()) {
                        allPrio1Checked = false;
                        break;
                    }
                }

                // Set true whenever any policy starts checked, so in that case the first imgCheck
                // tap clears every check.
                allChecked = true;
                if (allPrio1Checked) {
                    updateConfirmButton(true);

                    boolean allPrio0Checked = true;
                    for (ListPolicy policy : policies) {
                        if (policy.getM() == 0 && !policy.isCheck()) {
                            allPrio0Checked = false;
                            break;
                        }
                    }

                    if (allPrio0Checked) {
                        imgCheck.setImageResource(R.drawable.check_policy);
                    } else {
                        imgCheck.setImageResource(R.drawable.check_missing_rules);
                    }
                } else {
                    imgCheck.setImageResource(R.drawable.check_missing_rules);
                    updateConfirmButton(false);
                }
            } else {
                // Nothing checked gives the empty icon and a disabled confirm; an empty policy
                // list also lands here.
                allChecked = false;
                imgCheck.setImageResource(R.drawable.non_check_policy);
                updateConfirmButton(false);
            }

            // The click checks the getM() 1 rule again rather than relying on the disabled state.
            // With no getM() 1 policies allMatch is true, so confirm submits whatever is checked,
            // possibly an empty id list.
            btnConfirm.setOnClickListener(view1 -> {
                // Check all policies have prio = 1 is checked
                if (policies.stream()
                        .filter(policy -> policy.getM() == 1)
                        .allMatch(policy -> policy.isCheck())) {

                    // Collects the ids of checked policies in list order, so in getM() descending
                    // order.
                    List<Integer> idArr = new ArrayList<>();
                    policies.forEach(policy -> {
                        if (policy.isCheck()) {
                            idArr.add(policy.getId());
                        }
                    });

                    // Initial accept sends one request with these ids as primary and a null
                    // secondary list.
                    if (initialAccept) {
                        submitPolicy(idArr, null);
                    } else {
                        // Parent step: the child ids stored on HomeBoxActivity, or on
                        // SplashActivity when HomeBoxActivity.instance is null, become primary and
                        // this dialog's ids secondary. With neither instance nothing is sent.
                        if (isParentPolicy) {
                            HomeBoxActivity activity = HomeBoxActivity.instance;
                            if (activity != null) {
                                submitPolicy(activity.idListPrimary, idArr);
                            } else {
                                SplashActivity splashActivity = SplashActivity.instance;
                                if (splashActivity != null) {
                                    submitPolicy(splashActivity.idListPrimary, idArr);
                                }
                            }
                        } else {
                            // Child step: stores these ids where the parent step reads them,
                            // clears the checks, opens a parent-mode dialog with its back button
                            // shown, then closes itself.
                            HomeBoxActivity activity = HomeBoxActivity.instance;
                            if (activity != null) {
                                activity.idListPrimary = idArr;
                            } else {
                                SplashActivity splashActivity = SplashActivity.instance;
                                if (splashActivity != null) {
                                    splashActivity.idListPrimary = idArr;
                                }
                            }
                            PolicyDialog policyDialog = new PolicyDialog();
                            // The new dialog derives its starting icon and confirm state from
                            // existing checks, so they are cleared before it opens.
                            for(ListPolicy policy: policies){
                                policy.setCheck(false);
                            }
                            policyDialog.setPolicyInfo(this.acceptPolicyInfo, false, true, false);
                            policyDialog.show(getActivity().getSupportFragmentManager(), "");
                            dismiss();
                        }
                    }
                }
            });

            // Makes the same choice as setPolicyInfo, where a parent dialog with a null parent
            // list falls back to the child list.
            List<ListPolicy> dataRules = isParentPolicy && acceptPolicyInfo.getListParentPolicy() != null ? acceptPolicyInfo.getListParentPolicy() : acceptPolicyInfo.getListPolicy();
            // The adapter gets the warning text and reports each checkbox change through
            // onCheckChange, which recomputes state from policies.
            adapter = new RulesInfoAdapter(dataRules, getContext(), acceptPolicyInfo.getWarningUncheckText(), new RulesInfoAdapter.CheckChangeListener() {
                @Override
                public void onCheckChange() {
                    // Confirm is enabled only when every getM() 1 policy is checked. The icon is
                    // then check_policy only if no getM() 0 policy is unchecked. This handler
                    // never sets non_check_policy.
                    if (policies.stream()
                            .filter(policy -> policy.getM() == 1)
                            .allMatch(p -> p.isCheck())) {
                        allChecked = true;
                        updateConfirmButton(true);
                        boolean prio1Uncheck = policies.stream().anyMatch(policy -> policy.getM() == 0 && !policy.isCheck());
                        if (!prio1Uncheck) imgCheck.setImageResource(R.drawable.check_policy);
                        else imgCheck.setImageResource(R.drawable.check_missing_rules);

                    } else {
                        allChecked = false;
                        imgCheck.setImageResource(R.drawable.check_missing_rules);
                        updateConfirmButton(false);
                    }
                }
            });


            rcRules.setAdapter(adapter);

            // Scrolls to the bottom first, then checks or unchecks every policy together, as
            // allChecked decides, and redraws the adapter.
            imgCheck.setOnClickListener(view1 -> {
                scrollViewRules.fullScroll(ScrollView.FOCUS_DOWN);//scroll to bottom
                if (allChecked) {
                    policies.forEach(policy -> {
                        policy.setCheck(false);
                    });
                    allChecked = false;
                    adapter.notifyDataSetChanged();
                    imgCheck.setImageResource(R.drawable.non_check_policy);
                    updateConfirmButton(false);
                }else {
                    policies.forEach(policy -> {
                        policy.setCheck(true);
                    });
                    allChecked = true;
                    adapter.notifyDataSetChanged();
                    imgCheck.setImageResource(R.drawable.check_policy);
                    updateConfirmButton(true);
                }
            });

            viewEnd.setOnClickListener(v -> {
                // Puts the bottom of tvRules at the bottom of the viewport, then scrolls to the
                // very end. Example: tvRules bottom 1500 and scroll view height 600 give
                // scrollTo(0, 900).
                scrollViewRules.scrollTo(0, tvRules.getBottom() - scrollViewRules.getHeight());
                scrollViewRules.fullScroll(ScrollView.FOCUS_DOWN);
            });
        }
    }


    /**
     * Sends one accept request with the device DRM id in both identifier slots and fixed platform
     * strings, passing primaryList and secondaryList unchanged. The loading indicator is dismissed
     * in onRequireLogin, onRefreshTokenFail, onError and onMessage. onResponse does nothing, and
     * the accepted path is handled in onMessage.
     */
    public void submitPolicy(List<Integer> primaryList, List<Integer> secondaryList) {
        DialogUtils.showLoadingThrottled(getContext());
        DeviceInfo deviceInfo = new DeviceInfo(DeviceIdentity.getDeviceDrmId(getContext()), DeviceIdentity.getDeviceDrmId(getContext()), "WEB_ANDROID", "ANDROID");
        AcceptPolicyBody acceptPolicyBody = new AcceptPolicyBody(deviceInfo, primaryList, secondaryList);

        ServiceBuilder.getService().acceptPolicy(acceptPolicyBody).enqueue(new BaseCallback<JsonElement>() {
            @Override
            public void onResponse(JsonElement response) {
            }

            @Override
            public void onRequireLogin(String message) {
                super.onRequireLogin(message);
                DialogUtils.dismissProgress();
                // With HomeBoxActivity present, both lists are kept on it and the user is sent to
                // login. Otherwise, on SplashActivity, the policy is marked not accepted and
                // PolicyFailDialog opens with SplashActivity as listener. With neither instance
                // this dialog stays open.
                HomeBoxActivity activity = HomeBoxActivity.instance;
                if (activity != null) {
                    activity.idListPrimary = primaryList;
                    activity.idListSecondary = secondaryList;
                    LoginRedirect.redirectToLogin(getActivity());
                } else {
                    if (SplashActivity.instance != null) {
                        // The value is the user id, a dash and 0, e.g. "42-0". onMessage saves the
                        // same format ending in 1.
                        AppPrefs.saveUserPolicy(getContext(), AppPrefs.getUserId(getContext()) + "-" + "0");
                        PolicyFailDialog policyFailDialog = new PolicyFailDialog();

                        SplashActivity.instance.idListPrimary = primaryList;
                        SplashActivity.instance.idListSecondary = secondaryList;
                        policyFailDialog.listener = SplashActivity.instance;
                        if (getActivity() != null) {
                            policyFailDialog.show(getActivity().getSupportFragmentManager(), "dialogFragment");
                        }

                        dismiss();
                    }
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // Retries with the same lists after a token refresh; the new call shows the
                // loading indicator again.
                submitPolicy(primaryList, secondaryList);
            }

            @Override
            public void onRefreshTokenFail(String message) {
                // Handles the outcome the same way as onRequireLogin.
                super.onRefreshTokenFail(message);
                DialogUtils.dismissProgress();

                HomeBoxActivity activity = HomeBoxActivity.instance;
                if (activity != null) {
                    activity.idListPrimary = primaryList;
                    activity.idListSecondary = secondaryList;

                    LoginRedirect.redirectToLogin(getActivity());
                } else {
                    if (SplashActivity.instance != null) {
                        AppPrefs.saveUserPolicy(getContext(), AppPrefs.getUserId(getContext()) + "-" + "0");
                        PolicyFailDialog policyFailDialog = new PolicyFailDialog();

                        SplashActivity.instance.idListPrimary = primaryList;
                        SplashActivity.instance.idListSecondary = secondaryList;
                        policyFailDialog.listener = SplashActivity.instance;
                        if (getActivity() != null) {
                            policyFailDialog.show(getActivity().getSupportFragmentManager(), "dialogFragment");
                        }

                        dismiss();
                    }
                }
            }

            @Override
            public void onError(String message, String code) {
                // Records the policy as not accepted and shows PolicyFailDialog. The lists go to
                // whichever activity instance exists, and that activity becomes the dialog's
                // listener.
                DialogUtils.dismissProgress();
                AppPrefs.saveUserPolicy(getContext(), AppPrefs.getUserId(getContext()) + "-" + "0");
                PolicyFailDialog policyFailDialog = new PolicyFailDialog();

                HomeBoxActivity activity = HomeBoxActivity.instance;
                if (activity != null) {
                    activity.idListPrimary = primaryList;
                    activity.idListSecondary = secondaryList;
                    policyFailDialog.listener = activity;
                } else {
                    SplashActivity splashActivity = SplashActivity.instance;
                    if (splashActivity != null) {
                        splashActivity.idListPrimary = primaryList;
                        splashActivity.idListSecondary = secondaryList;
                        policyFailDialog.listener = splashActivity;
                    }
                }

                policyFailDialog.show(getActivity().getSupportFragmentManager(), "dialogFragment");
                dismiss();
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                DialogUtils.dismissProgress();
                // Records acceptance as the user id ending in "-1", saves a cache time, then shows
                // a custom snackbar on whichever activity exists.
                AppPrefs.saveUserPolicy(getContext(), AppPrefs.getUserId(getContext()) + "-" + "1");
                AppPrefs.saveUserPolicyCacheTime(getContext());
                HomeBoxActivity activity = HomeBoxActivity.instance;
                if (activity != null) {
                    // The snackbar gets an empty message and a transparent background; the
                    // inflated custom layout is added at index 0 of the snackbar layout to carry
                    // the text.
                    Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);

                    View customView = activity.getLayoutInflater().inflate(R.layout.snackbar_policy_succes, null);

                    snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
                    Snackbar.SnackbarLayout snkbrLayout = (Snackbar.SnackbarLayout) snackbar.getView();

                    TextView snackbarTXT = customView.findViewById(R.id.tv_snack_bar_accept_policy);
                    snackbarTXT.setText(message);
                    // On tablets the snackbar wraps its content and sits at the bottom start
                    // instead of spanning the width.
                    if(LayoutSizes.isTablet(activity)){
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snkbrLayout.getLayoutParams();
                        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.START | Gravity.BOTTOM;
                        snkbrLayout.setLayoutParams(params);
                    }
                    // Pads the left, right and bottom edges by 10 dp, converted to pixels.
                    snkbrLayout.setPadding((int) ScreenUtils.dpToPx(10, activity), 0, (int) ScreenUtils.dpToPx(10,activity), (int) ScreenUtils.dpToPx(10,activity));
                    snkbrLayout.addView(customView, 0);

                    snackbar.show();

                    // Clears policyPending, then resumes the mini player only when every link of
                    // the MiniPlayManager chain is non-null.
                    activity.policyPending=false;
                    //resume play mini play after accept policy
                    if(MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().selectedTabIndex != null && MiniPlayManager.getInstance().selectedTabIndex.playerView !=null && MiniPlayManager.getInstance().selectedTabIndex.playerView.getPlayer()!=null){
                        MiniPlayManager.getInstance().selectedTabIndex.playerView.getPlayer().setPlayWhenReady(true);
                    }

                } else {
                    SplashActivity splashActivity = SplashActivity.instance;
                    if (splashActivity != null) {
                        Snackbar snackbar = Snackbar.make(splashActivity.findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);

                        View customView = splashActivity.getLayoutInflater().inflate(R.layout.snackbar_policy_succes, null);

                        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
                        Snackbar.SnackbarLayout snkbrLayout = (Snackbar.SnackbarLayout) snackbar.getView();

                        TextView snackbarTXT = customView.findViewById(R.id.tv_snack_bar_accept_policy);
                        snackbarTXT.setText(message);

                        // Sets dontShowPolicy, then calls loadWiinInfo when the saved settings
                        // have isEnableWiin() equal to 1, otherwise showBanner.
                        splashActivity.dontShowPolicy = true;

                        snkbrLayout.setPadding(0, 0, 0, 0);
                        snkbrLayout.addView(customView, 0);

                        snackbar.show();

                        AppSettings appSettings = AppPrefs.getAppSettings(splashActivity);
                        if (appSettings != null && appSettings.isEnableWiin() == 1) {
                            splashActivity.loadWiinInfo();
                        } else {
                            splashActivity.showBanner();
                        }

                    }

                }
              // Dismisses in every onMessage case, even when neither activity instance exists.
              dismiss();
            }
        });


    }

    /**
     * Styles and enables or disables confirm together: white text on the ripple background, or
     * gray #8C8C92 text on the disabled background. It uses the bound btnConfirm, so it only works
     * after onViewCreated binds the views.
     */
    public void updateConfirmButton(boolean enabled) {
        if(enabled){
            btnConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            btnConfirm.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
            btnConfirm.setEnabled(true);
        }else{
            btnConfirm.setTextColor(Color.parseColor("#8C8C92"));
            btnConfirm.setBackgroundResource(R.drawable.bg_button_rules_disable);
            btnConfirm.setEnabled(false);
        }
    }


    /**
     * getTheme() passes the fragment's theme through to the dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Create the dialog without the built-in back button functionality
        return new NoBackPressDialog(getActivity(), getTheme());
    }


    /**
     * Repeats the onStart sizing after rotation, because the tablet-landscape check can change the
     * width. For example, a tablet turned to portrait goes from 60% to 95% of the display width.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        if(LayoutSizes.isTablet(getContext()) && ScreenUtils.isLandscape(getActivity())) {
            getDialog().getWindow().setLayout((int) (width * 0.6f), (int) (height * 0.9f));
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }else {
            getDialog().getWindow().setLayout((int) (width * 0.95f), (int) (height * 0.9f));
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 111 with RESULT_OK repeats the confirm button's three-way
        // submission with the current checks; other codes and results are ignored.
        switch (requestCode){
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    List<Integer> idArr = new ArrayList<>();
                    for (ListPolicy policy : policies) {
                        if (policy.isCheck()) {
                            idArr.add(policy.getId());
                        }
                    }

                    if (initialAccept) {
                        submitPolicy(idArr, null);
                    } else {
                        if (isParentPolicy) {
                            HomeBoxActivity activity = HomeBoxActivity.instance;
                            if (activity != null) {
                                submitPolicy(activity.idListPrimary, idArr);
                            } else {
                                SplashActivity splashActivity = SplashActivity.instance;
                                if (splashActivity != null) {
                                    submitPolicy(splashActivity.idListPrimary, idArr);
                                }
                            }
                        } else {
                            HomeBoxActivity activity = HomeBoxActivity.instance;
                            if (activity != null) {
                                activity.idListPrimary = idArr;
                            } else {
                                SplashActivity splashActivity = SplashActivity.instance;
                                if (splashActivity != null) {
                                    splashActivity.idListPrimary = idArr;
                                }
                            }
                            PolicyDialog policyDialog = new PolicyDialog();
                            for(ListPolicy policy: policies){
                                policy.setCheck(false);
                            }
                            policyDialog.setPolicyInfo(this.acceptPolicyInfo, false, true, false);
                            policyDialog.show(getActivity().getSupportFragmentManager(), "");
                            dismiss();
                        }
                    }
                }
                break;
        }
    }

    public interface PolicyListener {}

    /**
     * Told when the policy at a position was checked or unchecked.
     */
    public interface PolicyCheckListener {
        void setPolicyChecked(int position, boolean checked);
    }
}
