/*
 * Shows the user's package groups in a pull-to-refresh list and handles package registration.
 * Loading goes through the presenter, which answers with showPackages or onLoadFailed. The loading
 * flag allows only one load request at a time, and both of those callbacks clear it. Registration
 * is posted through ServiceBuilder, and RegisterCallback reads the errorCode in the reply to show
 * a confirm dialog, reload the list, send the user to login, start account mapping or refresh the
 * token. RefreshTokenCallback saves the new tokens and reruns registerPackage2 with the same body
 * and flag, so a token refresh ends in a second registration request.
 */
package com.jalrolix.tv360.ui.package_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.Package;
import com.jalrolix.tv360.network.dto.PackageGroup;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.PackageRegisterDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.Presenter;
import app.analytics.DeviceIdentity;
import ui.ResetHelper;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.base.BaseFragment;
import packagelist.PackageLoader;
import packagelist.PackagePresenter;
import packagelist.PackageView;
import packagelist.RegisterConfirmItem;
import packagelist.UpButtonClickListener;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;
import app.network.CommonUtils;
import app.network.EventTracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the presenter's PackageView, the adapter's Host and the listener for swipe refresh and
 * account mapping, so all of these call back into one instance and share its adapter and loading
 * fields.
 */
public class PackageFragment extends BaseFragment implements PackageView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, PackageAdapter.Host, MappingAccountDialog.MappingListener {
    public static final int INITIAL_PAGE = 0;

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    public PackageAdapter adapter;
    /**
     * True from the start of loadPackages until showPackages or onLoadFailed runs; while it is
     * true, further load requests are dropped.
     */
    public boolean loading = false;
    public Package selectedPackage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_package;
    }

    @Override
    public Presenter createPresenter() {
        return new PackagePresenter(this);
    }

    @Override
    public void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRecyclerView.setClipToPadding(false);
        // A span count of 1 lays the groups out as a single column; the same manager is passed to
        // the up button listener so it can scroll this list.
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayout);
        mRecyclerView.setRecyclerListener(this);

        mUpButton.setOnClickListener(new UpButtonClickListener(this, gridLayout));

        // The cast is unchecked, so this fragment must be hosted in a HomeBoxActivity or a
        // ClassCastException is thrown.
        ActionBar ab = ((HomeBoxActivity) getBaseActivity()).getSupportActionBar();
        if(ab != null) ab.show();

        loadPackages(true);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload runs first, then the retry button is hidden and the spinner shown;
                // loadPackages itself does nothing if a request is already pending.
                loadPackages(true);
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the presenter with the loaded groups. A first page discards the current adapter,
     * and a new adapter is built and filled only while adapter is null, so the list contents are
     * replaced only in that case.
     */
    @Override
    public void showPackages(List<PackageGroup> packages, boolean isFirstPage) {
        if (isFirstPage) {
            if (adapter != null) {
                adapter.packageGroups.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
            }
        }

        if (packages != null && packages.size() != 0) {
            noDataTv.setVisibility(View.GONE);
            // Marks the first package of each non-empty group as selected; with two groups of
            // three packages, package 0 of each gets setSelected(true) and the other four are left
            // as they were.
            for (PackageGroup packageGroup : packages) {
                if (packageGroup != null) {
                    if (packageGroup.getPackages() != null && packageGroup.getPackages().size() > 0)
                        packageGroup.getPackages().get(0).setSelected(true);
                }
            }
        } else {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }

        // Both the spinner and the pull-to-refresh indicator are stopped, whichever one started
        // this load.
        progressBar.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Clearing the flag here lets the next loadPackages call through.
        loading = false;

        if (adapter == null) {
            if (adapter == null) {
                // Rows are built in horizontal-scroll layout and report back to this fragment
                // through listener.
                adapter = new PackageAdapter(getBaseActivity(), PackageAdapter.LayoutType.HORIZONTAL_SCROLL);
                adapter.listener = this;
            }

            if (isFirstPage) {
                adapter.packageGroups.clear();
                adapter.notifyDataSetChanged();
                mRecyclerView.removeAllViews();
            }

            adapter.packageGroups.clear();
            if (packages != null) {
                for (PackageGroup packageGroup : packages) {
                    if (packageGroup != null) {
                        // Each group starts with position 0 active, which matches the package
                        // marked selected above.
                        packageGroup.setPositionActive(0);
                    }
                }
                adapter.packageGroups.addAll(packages);
            }

            // Attaching the new adapter rebinds every row from the new list.
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Leaves any list already on screen in place and shows the retry button, whose click starts a
     * new load.
     */
    @Override
    public void onLoadFailed(String errMsg) {
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        ReactiveUtils.isNullOrBlank(errMsg);
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The cast requires the presenter to be a PackageLoader; the presenter then answers through
     * showPackages or onLoadFailed, which clear the flag set here.
     */
    public void loadPackages(boolean isFirstPage) {
        // a request is already running
        if (loading) return;
        loading = true;

        ((PackageLoader) presenter).load();
    }

    /**
     * Starts a registration request for body and shows a progress dialog that the callbacks
     * dismiss. flag is stored in RegisterCallback as position, where 0 selects the confirm-dialog
     * handling and any other value selects the full errorCode chain.
     */
    public void registerPackage2(RegisterRequestBody body, int flag) {
        EventTracker.logEvent(body.getPackageId(), "Click register package button");
        DialogUtils.showProgress(getBaseActivity());

        final RequestAPI api = new RequestAPI();
        // The request record gets the current time before the call is enqueued; RegisterCallback
        // adds the completion time and the outcome before passing it to the KPI log.
        api.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().registerPackage(body).enqueue(new RegisterCallback(this, flag, body, api));
    }

    @Override
    public void onRefresh() {
        // Without a network connection the refresh indicator is stopped and the current list is
        // kept, so nothing is cleared for a request that cannot run.
        if (!CommonUtils.isNetworkConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected),
                    Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Dropping the adapter makes showPackages build a new one when the reload answers.
        if (adapter != null) {
            adapter.packageGroups.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        btnRetry.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        loadPackages(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes; if a load is still pending, the guard in
        // loadPackages drops this call.
        loadPackages(true);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Called by the mapping dialog that is opened for errorCode 202; once the account is linked,
     * the list is cleared and reloaded with the spinner shown.
     */
    @Override
    public void onMappingSucceeded(int type, String accountName) {
        progressBar.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.packageGroups.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        btnRetry.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        loadPackages(true);
    }

    @Override
    public void onDialogDone() {
    }

    @Override
    public void onMappingCancelled() {
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    /**
     * Handles the token refresh started when a registration answers 412, then retries the
     * registration through the fragment held by the wrapped RegisterCallback.
     */
    static class RefreshTokenCallback implements Callback<ResponseDTO<AuthenData>> {
        private final RegisterCallback callback;

        public RefreshTokenCallback(RegisterCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
            // A failed HTTP call, an empty body or a missing errorCode all end the same way: the
            // progress dialog is closed and the user is sent to login.
            if (response == null ||
                    response.isSuccessful() == false ||
                    response.body() == null ||
                    response.body().getErrorCode() == null) {
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(callback.owner.getBaseActivity());
                return;
            }
            // Only errorCode "200" counts as success; the comparison ignores case.
            if (response.isSuccessful() &&
                    response.body() != null &&
                    response.body().getErrorCode().equalsIgnoreCase("200")) {

                AuthenData data = response.body().getResult();
                // The new tokens are stored before the retried registration is sent.
                AppPrefs.saveTokens(App.instance.getApplicationContext(), data);

                // retry the registration with the refreshed token
                callback.owner.registerPackage2(callback.body, callback.position);

            } else {
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(callback.owner.getBaseActivity());
            }
        }

        @Override
        public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(callback.owner.getBaseActivity());
        }
    }

    /**
     * Reads the JSON reply to a registration. position holds the flag given to registerPackage2,
     * body is kept so that a token refresh can resend the same request, and api collects the
     * timings for the KPI log.
     */
    static class RegisterCallback implements Callback<JsonElement> {
        private final PackageFragment owner;
        private final int position;
        private final RegisterRequestBody body;
        private final RequestAPI api;

        public RegisterCallback(PackageFragment owner, int position, RegisterRequestBody body, RequestAPI api) {
            this.owner = owner;
            this.position = position;
            this.body = body;
            this.api = api;
        }

        @Override
        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
            // The progress dialog is closed before any branch runs, so each outcome shows its own
            // dialog or toast without the spinner.
            DialogUtils.dismissProgress();

            try {
                // Retrofit gives a null body for unsuccessful HTTP responses. Then this line
                // throws into the catch below, which shows a general error message.
                JsonObject resultObj = response.body().getAsJsonObject();
                if (resultObj.has("errorCode")) {
                    String errorCode = resultObj.get("errorCode").getAsString();
                    // With flag 0 only "203" is handled specially: it opens a confirmation dialog
                    // with the server message and a RegisterConfirmItem for the same body; every
                    // other code, including "200", just shows the message in a toast.
                    if (position == 0) {
                        switch (errorCode) {
                            case "203":
                                PackageRegisterDialog dialog = new PackageRegisterDialog();
                                String regResponseMsg = resultObj.get("message").getAsString();
                                ArrayList<ResetHelper> dialogItems = new ArrayList<>();
                                dialogItems.add(new RegisterConfirmItem(owner, body));
                                dialog.context = owner.getBaseActivity();
                                dialog.title = owner.getString(R.string.confirm_signup);
                                dialog.description = regResponseMsg;
                                dialog.packages = dialogItems;
                                dialog.show(owner.getChildFragmentManager(), "dialogFragment");
                                break;
                            default:
                                Toast.makeText(owner.getActivity(), resultObj.get("message").getAsString(), Toast.LENGTH_LONG).show();
                                break;
                        }

                    } else if (errorCode.equalsIgnoreCase("200")) {
                        owner.loadPackages(true);
                        Toast.makeText(owner.getBaseActivity(), resultObj.get("message").getAsString(), Toast.LENGTH_LONG).show();
                    } else if (errorCode.equalsIgnoreCase("401")) {
                        DialogUtils.dismissProgress();
                        LoginRedirect.redirectToLogin(owner.getBaseActivity());
                    } else if (errorCode.equalsIgnoreCase("412")) {

                        // For "412", the stored refresh token and the id from
                        // DeviceIdentity.getDeviceDrmId are sent through the service without a
                        // token; RefreshTokenCallback then saves the new tokens and calls
                        // registerPackage2 again with this body and flag.
                        String rfToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());

                        ServiceBuilder.getsServiceNoToken().
                                refreshToken(new RefreshTokenBody(rfToken, DeviceIdentity.getDeviceDrmId(owner.getBaseActivity()))).
                                enqueue(new RefreshTokenCallback(this));

                    } else if (errorCode.equalsIgnoreCase("202")) {
                        // "202" asks the user to link an account; the fragment is the dialog's
                        // listener, so onMappingSucceeded reloads the list afterwards.
                        MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                        mappingAccountDialog.initWithoutAccount(owner.getBaseActivity(),
                                owner.getString(R.string.connect_account),
                                owner.getString(R.string.enter_phone_number_ms));
                        mappingAccountDialog.listener = owner;

                        mappingAccountDialog.showDialog(owner.getChildFragmentManager());
                    } else {
                        Toast.makeText(owner.getBaseActivity(), resultObj.get("message").getAsString(), Toast.LENGTH_LONG).show();
                    }

                    // report the request to the KPI log
                    if (HomeBoxActivity.instance != null) {
                        api.setRst(System.currentTimeMillis());
                        api.setRu(call.request() == null ? null : call.request().toString());
                        api.setHc(response.code() + "");
                        api.setRc(errorCode);
                        api.setMs("message");
                        api.setIrt(false);
                        HomeBoxActivity.instance.addRequestApi(api);
                    }
                } else {
                    Toast.makeText(owner.getBaseActivity(), owner.getBaseActivity().getResources().getString(R.string.general_error_message),
                            Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                // Any exception in the block, such as a body that is not a JSON object or a
                // missing message field, shows the general error, but only while the fragment
                // still has an activity.
                if (owner.getBaseActivity() != null)
                    Toast.makeText(owner.getBaseActivity(), owner.getBaseActivity().getResources().getString(R.string.general_error_message),
                            Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<JsonElement> call, Throwable t) {
            DialogUtils.dismissProgress();
            try {
                if (HomeBoxActivity.instance != null) {
                    api.setRst(System.currentTimeMillis());
                    api.setRu(call.request() == null ? null : call.request().toString());
                    api.setIrt(true);
                    HomeBoxActivity.instance.addRequestApi(api);
                }
            } catch (Exception e) {
            }
        }
    }
}
