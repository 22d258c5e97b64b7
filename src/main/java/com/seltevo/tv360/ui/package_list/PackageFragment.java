/*
 * Shows package groups in a swipe-to-refresh list and registers packages over the network.
 * loadPackages sets the loading flag and asks the PackageLoaderImpl presenter to fetch, and the
 * presenter answers with showPackages or showError. Both clear the flag and stop the spinners, and
 * showPackages builds a new PackageAdapter when none exists. Refresh, account mapping and a
 * successful registration all reload through this same path. A registration's JSON errorCode picks
 * the next step: a dialog, a toast, a reload, session expiry, a token refresh with retry, or
 * account mapping. The outcome is logged as a RequestAPI entry.
 */
package com.seltevo.tv360.ui.package_list;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.Package;
import com.seltevo.tv360.network.dto.PackageGroup;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.RegisterRequestBody;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.dialog.PackageRegisterDialog;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import analytics.AnalyticsLogger;

import base.BaseActivity;
import base.Presenter;

import device.DeviceIdHelper;

import mvp.BaseFragment;
import mvp.PackageLoader;
import mvp.PackageLoaderImpl;
import mvp.PackageView;
import mvp.RegisterDialogButton;
import mvp.ScrollToTopListener;

import prefs.AppPrefs;

import util.DialogHelper;
import util.SessionHelper;

import widget.DialogButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageFragment extends BaseFragment implements PackageView, RecyclerView.RecyclerListener,
                                                            SwipeRefreshLayout.OnRefreshListener, PackageAdapter.PositionListener, MappingAccountDialog.MappingAccountCallback {

    /**
     * Every group starts at this active position in showPackages. A registration for group
     * position 0 also takes its own branch in RegisterCallback.
     */
    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    @BindView(R.id.btn_up)
    public ImageView mUpButton;

    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    public PackageAdapter adapter;

    /**
     * True while a fetch is in flight, and loadPackages returns early while it is set.
     * showPackages and showError reset it.
     */
    public boolean loading = false;

    public Package selectedPackage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_package;
    }

    @Override
    public Presenter createPresenter() {
        return new PackageLoaderImpl(this);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // When offline, a toast is shown and the spinner is stopped, and the current list is kept.
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            return;
        }

        // Dropping the adapter makes the next showPackages build a fresh one.
        if (null != adapter) {
            adapter.groups.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        btnRetry.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);

        loadPackages(true);
    }

    @Override
    public void showPackages(List<PackageGroup> groups, boolean clearOldData) {
        // With clearOldData set, the old adapter is emptied and dropped. If an adapter still
        // remains after this, the method only updates the indicators, and the received groups are
        // not added to it.
        if (clearOldData && adapter != null) {
            adapter.groups.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        if (null != groups && groups.size() != 0) {
            noDataTv.setVisibility(View.GONE);

            // the first package of each group starts out selected
            for (PackageGroup group:groups) {
                // Null groups and groups without packages are skipped. For groups [A with 3
                // packages, B with none, null], only A's first package is marked selected.
                if (group == null || group.getPackages() == null || group.getPackages().size() <= 0) {
                    continue;
                }

                group.getPackages().get(0).setSelected(true);
            }

        } else {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        loading = false;

        if (adapter == null) {
            adapter = new PackageAdapter(getBaseActivity(), PackageAdapter.LayoutMode.HORIZONTAL_SCROLL);
            adapter.positionListener = this;

            // The new adapter is still empty here, so this removes the old row views from the
            // RecyclerView before the new adapter is set.
            if (clearOldData) {
                adapter.groups.clear();
                adapter.notifyDataSetChanged();
                mRecyclerView.removeAllViews();
            }

            adapter.groups.clear();

            // Every non-null group is reset to DEFAULT_POSITION, then the whole list, null entries
            // included, becomes the adapter's data. In the example above, the adapter gets three
            // rows, and PackageAdapter leaves the null row unbound.
            if (groups != null) {
                for (PackageGroup group : groups) {
                    if (group == null) {
                        continue;
                    }

                    group.setPositionActive(DEFAULT_POSITION);
                }

                adapter.groups.addAll(groups);
            }

            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showError(String errorMessage) {
        // The retry button is the way back from an error, and its click handler in initViews
        // reloads.
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);

        StringOutlines.isEmpty(errorMessage);
        loading = false;

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadPackages(boolean clearOldData) {
        // A call made while a fetch is running is dropped. So the loads from initViews and
        // onResume become one request when they overlap.
        if (loading) {
            return;
        }

        loading = true;
        ((PackageLoader)presenter).fetchPackages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, subject to the loading check.
        loadPackages(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initViews() {
        synchronized (PackageFragment.class) {
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        mRecyclerView.setClipToPadding(false);
        // A one-column grid. It is shared with ScrollToTopListener, so the up button scrolls the
        // same layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRecyclerListener(this);
        mUpButton.setOnClickListener(new ScrollToTopListener(this, layoutManager));

        // The cast requires the host activity to be a HomeBoxActivity; any other host throws
        // ClassCastException here.
        ActionBar actionBar = ((HomeBoxActivity) getBaseActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.show();
        }

        loadPackages(true);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadPackages may return early while a fetch is running, and the progress bar is
                // shown either way.
                loadPackages(true);
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onMappingSuccess(int type, String msisdn) {
        // Runs after an account mapping succeeds. It resets the list like onRefresh, but without
        // the connectivity check and with the progress bar shown.
        progressBar.setVisibility(View.VISIBLE);

        if (null != adapter) {
            adapter.groups.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        btnRetry.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);

        loadPackages(true);
    }

    @Override
    public void onConfirmed() {

    }

    @Override
    public void onCancelled() {

    }

    public void registerPackage2(RegisterRequestBody body, int positionGroup) {
        // The loading dialog shown here is hidden at the start of RegisterCallback.onResponse and
        // onFailure. rt records the send time for the RequestAPI log.
        AnalyticsLogger.logEvent(body.getPackageId(), "Click register package button");
        DialogHelper.showLoading(getBaseActivity());
        RequestAPI api = new RequestAPI();
        api.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().registerPackage(body).enqueue(new PackageFragment.RegisterCallback(this, positionGroup, body, api));
    }

    /**
     * Carries one registration's group position, request body and RequestAPI log entry, so the
     * response handlers and the token-refresh retry can reuse them.
     */
    private final class RegisterCallback implements Callback<JsonElement> {

        private final int position;
        private final RegisterRequestBody body;
        private final PackageFragment fragment;
        private final RequestAPI api;

        private RegisterCallback(PackageFragment fragment, int position, RegisterRequestBody body, RequestAPI requestAPI) {
            this.fragment = fragment;
            this.position = position;
            this.body = body;
            this.api = requestAPI;
        }

        private final class RefreshTokenCallback implements Callback<ResponseDTO<AuthenData>> {

            private final RegisterCallback registerCallback;

            private RefreshTokenCallback(RegisterCallback registerCallback) {
                this.registerCallback = registerCallback;
            }

            @Override
            public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {

                // Success needs a successful HTTP response whose body has an errorCode equal to
                // "200", ignoring case. Any other outcome, including a failed call, hides the
                // loading dialog and starts the session-expired flow.
                if (null != response && response.isSuccessful() && response.body() != null
                        && response.body().getErrorCode() != null) {
                    if (response.isSuccessful() && response.body() != null
                            && response.body().getErrorCode().equalsIgnoreCase("200")) {
                        // The new AuthenData is saved first. The registration is then sent again
                        // with the same body and group position, which shows the loading dialog
                        // again.
                        AuthenData model = response.body().getResult();
                        AppPrefs.saveAuthen(App.instance.getApplicationContext(), model);

                        // retry the registration with the new token
                        registerPackage2(registerCallback.body, registerCallback.position);
                    } else {
                        DialogHelper.hideLoading();
                        SessionHelper.handleSessionExpired(registerCallback.fragment.getBaseActivity());
                    }
                } else {
                    DialogHelper.hideLoading();
                    SessionHelper.handleSessionExpired(registerCallback.fragment.getBaseActivity());
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                DialogHelper.hideLoading();
                SessionHelper.handleSessionExpired(registerCallback.fragment.getBaseActivity());
            }
        }

        @Override
        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

            // The dialog is hidden before parsing, so it is gone whatever the outcome. An
            // exception while reading the body, such as a null or non-object body or a missing
            // message field, is caught and ends the handling with no message and no log entry.
            DialogHelper.hideLoading();
            try {
                JsonObject responseBody = response.body().getAsJsonObject();
                if (responseBody.has("errorCode")) {
                    String errorCode = responseBody.get("errorCode").getAsString();

                    // For group position 0, only 203 is told apart, and it asks for confirmation.
                    // Every other code there, 200 included, only shows the server message and does
                    // not reload.
                    if (position == DEFAULT_POSITION) {
                        if (errorCode.equals("203")) {

                            // ask the user to confirm the registration
                            String message = responseBody.get("message").getAsString();
                            PackageFragment packageFragment = PackageFragment.this;
                            RegisterRequestBody registerRequestBody = body;
                            PackageRegisterDialog dialog = new PackageRegisterDialog();
                            ArrayList<DialogButton> buttons = new ArrayList<>();
                            buttons.add(new RegisterDialogButton(packageFragment, registerRequestBody));
                            BaseActivity activity = packageFragment.getBaseActivity();
                            String title = packageFragment.getString(R.string.confirm_signup);
                            dialog.buttons = buttons;
                            dialog.activity = activity;
                            dialog.title = title;
                            dialog.message = message;
                            dialog.show(packageFragment.getChildFragmentManager(), "dialogFragment");
                        } else {
                            Fragment fragment = PackageFragment.this;
                            String message = responseBody.get("message").getAsString();
                            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // For other positions, 200 reloads the list and shows the message, and 401
                        // starts the session-expired flow. 412 refreshes the token and retries,
                        // 202 asks to map an account, and any other code shows the message.
                        if (errorCode.equalsIgnoreCase("200")) {
                            PackageFragment.this.loadPackages(true);
                            Toast.makeText(PackageFragment.this.getBaseActivity(), responseBody.get("message").getAsString(), Toast.LENGTH_LONG).show();

                        } else if (errorCode.equalsIgnoreCase("401")) {
                            DialogHelper.hideLoading();

                            SessionHelper.handleSessionExpired(PackageFragment.this.getBaseActivity());
                        } else if (errorCode.equalsIgnoreCase("412")) {
                            // refresh the token, then register again
                            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                            // The refresh uses the service without a token and sends the stored
                            // refresh token with this device's id. RefreshTokenCallback repeats
                            // registerPackage2 when the refresh succeeds.
                            Call<ResponseDTO<AuthenData>> refreshTokenCall = ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(PackageFragment.this.getBaseActivity())));
                            refreshTokenCall.enqueue(new RegisterCallback.RefreshTokenCallback(this));
                        } else if (errorCode.equalsIgnoreCase("202")) {
                            MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                            mappingAccountDialog.setup(PackageFragment.this.getBaseActivity(), PackageFragment.this.getString(R.string.connect_account), PackageFragment.this.getString(R.string.enter_phone_number_ms));
                            // With the fragment as listener, a successful mapping calls
                            // onMappingSuccess, which reloads the packages.
                            mappingAccountDialog.listener = PackageFragment.this;
                            mappingAccountDialog.showDialog(PackageFragment.this.getChildFragmentManager());
                        } else {
                            Toast.makeText(PackageFragment.this.getBaseActivity(), responseBody.get("message").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Logs the response time, request line, HTTP status and errorCode. This
                    // happens only when HomeBoxActivity.instance exists and the body carried an
                    // errorCode.
                    if (null != HomeBoxActivity.instance) {
                        api.setRst(System.currentTimeMillis());
                        api.setRu(call.request() == null ? null : call.request().toString());
                        api.setHc(response.code() + "");
                        api.setRc(errorCode);
                        HomeBoxActivity.instance.logRequestApi(api);
                    }

                } else {
                    Toast.makeText(PackageFragment.this.getBaseActivity(), PackageFragment.this.getBaseActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(Call<JsonElement> call, Throwable t) {
            // No response exists here, so only the response time and request line are logged,
            // without status or errorCode.
            DialogHelper.hideLoading();
            try {
                if (null != HomeBoxActivity.instance) {
                    api.setRst(System.currentTimeMillis());
                    api.setRu(call.request() == null ? null : call.request().toString());
                    HomeBoxActivity.instance.logRequestApi(api);
                }
            } catch (Exception e) {

            }
        }
    }
}
