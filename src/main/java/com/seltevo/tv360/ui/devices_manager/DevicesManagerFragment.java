/*
 * Lists the account's devices from the service in a swipe-to-refresh RecyclerView and lets the
 * user select devices and log them out remotely. initViews resets the visible state and wires the
 * select-all toggle and the logout and retry buttons, then calls loadDevices. loadDevices creates
 * the adapter on the first non-empty result and appends to its list afterwards, so refresh and the
 * login result clear the list first. Selection lives on each DeviceInfo and in allSelected, which
 * gates the logout popup. A failed token refresh opens login with request code 111, and an OK
 * activity result reloads the screen.
 */
package com.seltevo.tv360.ui.devices_manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.DeviceInfo;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.ui.common.adapter.DevicesInfoAdapter;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.login.LoginActivity;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import base.BaseFragment;
import base.Presenter;

import java.util.ArrayList;
import java.util.List;

import action.ClickableAction;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import utils.DialogHelper;
import utils.ScreenUtils;
import utils.SessionHelper;

import callback.RemoveDevicesCallback;

public class DevicesManagerFragment  extends BaseFragment implements DevicesInfoAdapter.SelectionListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.btn_logout)
    public TextView tvLogout;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    @BindView(R.id.view_list_device)
    public LinearLayout headerListDevicesLayout;

    @BindView(R.id.list_devices_rv)
    public RecyclerView mListDevicesrv;

    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;

    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Created on the first non-empty load and reused afterwards; it stays null until then.
     */
    public DevicesInfoAdapter adapter;

    /**
     * True when at least one device is selected, as onDeviceSelected computes it; the logout
     * button shows its popup only while this is true.
     */
    public boolean allSelected = false;
    /**
     * Whether the next tap on the select-all label selects (true) or clears (false);
     * updateSelectAllLabel shows the matching text.
     */
    public boolean selectAllNext = true;

    public DevicesManagerFragment() {
        // Required empty public constructor
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_devices_manager;
    }

    /**
     * No presenter: this screen calls the service directly.
     */
    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        progressBar.setVisibility(View.VISIBLE);
        headerListDevicesLayout.setVisibility(View.GONE);
        tvLogout.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        updateSelectAllLabel();
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and the label updated before the list is checked, so an
                // empty list still toggles the label.
                if(selectAllNext){
                    selectAllNext = !selectAllNext;
                    updateSelectAllLabel();
                    List<DeviceInfo> devices = (ArrayList<DeviceInfo>)adapter.listDevices;
                    if(devices == null || devices.size() <= 0)
                    {
                        //nothing to do
                    }else {
                        allSelected = true;
                        for(DeviceInfo device : devices){
                            // Devices whose OS type or app type is "ANDROIDBOX", or whose id
                            // equals this device's id, stay unselected, so select-all never picks
                            // this device or a box. If every device is excluded, allSelected is
                            // briefly true until onDeviceSelected recomputes it as false.
                            if((device.getOsType() != null && device.getOsType().equals("ANDROIDBOX"))
                                    || (device.getOsAppType() != null && device.getOsAppType().equals("ANDROIDBOX"))
                                    || (device.getDeviceId() != null && device.getDeviceId().equals(DeviceIdHelper.getDeviceId(getBaseActivity()))))
                            {
                                //nothing to do
                            }
                            else
                                device.setSelected(true);
                        }

                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                         // Recomputes allSelected from the actual selections and sets the logout
                         // button background to match.
                         onDeviceSelected();
                    }
                }else {
                    selectAllNext = !selectAllNext;
                    updateSelectAllLabel();
                    List<DeviceInfo> devices = (ArrayList<DeviceInfo>)adapter.listDevices;
                    if(devices == null || devices.size() <= 0)
                    {
                        //nothing to do
                    }else {
                        // Clearing every device means none is selected, so the button gets the
                        // inactive background directly without going through onDeviceSelected.
                        allSelected = false;
                        for(DeviceInfo device : devices){
                            device.setSelected(false);
                        }

                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                         tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
                    }
                }

            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // With nothing selected, the tap does nothing.
              if(allSelected) {
                  MyPopup popup = new MyPopup();
                  List<ClickableAction> listActions = new ArrayList<>();
                  // Cancel only dismisses the popup; it is added to listActions after the logout
                  // action.
                  ClickableAction actionCancel = new DismissAction(getString(R.string.text_cancel), popup);
                  listActions.add(new ClickableAction(getString(R.string.account_menu_logout)) {
                      @Override
                      public final void onAction() {
                          // The request body is built from the current device's info and then
                          // given the ids of the selected devices; the callback receives the same
                          // body.
                          DeviceInfoBody body = ScreenUtils.buildDeviceInfoBody(getBaseActivity());
                          String deviceIds = "";
                          List<DeviceInfo> devices = (ArrayList<DeviceInfo>)adapter.listDevices;
                          if(devices != null &&devices.size() > 0){
                              for(DeviceInfo device : devices){
                                  // Only selected devices with a non-null id are included. The
                                  // empty check treats the first id apart from later ones, which
                                  // are passed together with a "," separator.
                                  if(device.isSelected() && device.getId() != null){
                                      if(StringOutlines.isEmpty(deviceIds))
                                          deviceIds = android.support.v4.media.TrackingOutlines.n(deviceIds).append(device.getId()).toString();
                                      else {
                                          deviceIds = android.support.v4.media.ListOutlines.n(deviceIds, ",").append(device.getId()).toString();
                                      }
                                  }
                              }
                          }
                          body.setDeviceIds(deviceIds);
                          DialogHelper.showLoading(getBaseActivity());
                          ServiceBuilder.getService().removeDevicesManager(body).enqueue(new RemoveDevicesCallback(DevicesManagerFragment.this, body));
                      }
                  });
                  listActions.add(actionCancel);
                  // A Spanish language setting uses a fixed confirmation text; other languages
                  // show a count of the devices that will be sent.
                  if ("es".equalsIgnoreCase(AppPrefs.getLanguage(getBaseActivity()))) {
                      popup.setup(getBaseActivity(), getBaseActivity().getString(R.string.text_alert_es), getString(R.string.text_confirm_logout),
                              listActions);
                  } else {
                      // Counts with the same filter as the request (selected, non-null id). With
                      // three devices selected and one lacking an id, the message says 2.
                      int count = 0;
                      List<DeviceInfo> devices = (ArrayList<DeviceInfo>)adapter.listDevices;
                      if(devices != null &&devices.size() > 0){
                          for(DeviceInfo device : devices){
                              if(device.isSelected() && device.getId() != null) {
                                  count ++;
                              }
                          }
                      }
                      popup.setup(getBaseActivity(), getBaseActivity().getString(R.string.text_notice), getString(R.string.logout_message) + " " + count + " " + getString(R.string.tiltle_device), listActions);
                  }

                  popup.showIn(getBaseActivity().getSupportFragmentManager());
              }
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retry call api
                btnRetry.setVisibility(View.GONE);
                loadDevices();
            }
        });
        loadDevices();
    }

    @Override
    public final void onDeviceSelected() {
        List<DeviceInfo> devices = (ArrayList<DeviceInfo>)adapter.listDevices;
        allSelected = false;
        if(devices != null && devices.size() > 0) {
            for(DeviceInfo info : devices){
                if(info.isSelected()) {
                    allSelected = true;
                    break;
                }
            }
        }

        if (allSelected) {
            tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
        } else {
            tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
        }
    }

    /**
     * Shows choose_all while the next tap selects and unselected while it clears.
     */
    public final void updateSelectAllLabel(){
        if(selectAllNext)
        tvSelectAll.setText(getString(R.string.choose_all));
        else{
           tvSelectAll.setText(R.string.unselected);
        }
    }

    /**
     * Shows the progress bar and fetches the device list; each callback branch hides progress or
     * stops the refresh spinner as it finishes.
     */
    public final void loadDevices() {
        progressBar.setVisibility(View.VISIBLE);
       ServiceBuilder.getService().getListDevicesManager().enqueue(new BaseCallback<List<DeviceInfo>>() {
           @Override
           public void onResponse(List<DeviceInfo> response) {
               progressBar.setVisibility(View.GONE);
               if (refreshLayout.isRefreshing()) {
                   refreshLayout.setRefreshing(false);
               }
               // A null or empty list hides the header and logout button and shows the no-data
               // text.
               if (response == null || response.size() <= 0) {
                   headerListDevicesLayout.setVisibility(View.GONE);
                   tvLogout.setVisibility(View.GONE);
                   noDataTv.setText(R.string.no_data);
                   noDataTv.setVisibility(View.VISIBLE);
               } else {
                   headerListDevicesLayout.setVisibility(View.VISIBLE);
                   tvLogout.setVisibility(View.VISIBLE);
                   noDataTv.setVisibility(View.GONE);
                   // The first result goes to a new adapter. Later results are appended, so
                   // callers clear listDevices before reloading to avoid duplicate rows.
                   if (adapter == null) {
                       adapter = new DevicesInfoAdapter(getBaseActivity(), response);
                       adapter.selectionListener = DevicesManagerFragment.this;
                       mListDevicesrv.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
                       mListDevicesrv.setAdapter(adapter);
                   } else {
                       adapter.listDevices.addAll(response);
                       adapter.notifyDataSetChanged();
                       adapter.notifyDataSetChanged();
                   }
               }
           }

           @Override
           public void onKickedOut() {
               DialogHelper.hideLoading();
               super.onKickedOut();
               HomeBoxActivity.instance.onBackPressed();
               AppPrefs.clearUser(getBaseActivity());
               SessionHelper.reset(getBaseActivity());
           }

           @Override
           public void onError(String errorCode, String errorMessage) {
               progressBar.setVisibility(View.GONE);
               headerListDevicesLayout.setVisibility(View.GONE);
               tvLogout.setVisibility(View.GONE);
               noDataTv.setVisibility(View.GONE);
               btnRetry.setVisibility(View.VISIBLE);
               if (refreshLayout.isRefreshing()) {
                   refreshLayout.setRefreshing(false);
               }
           }

           @Override
           public void onRefreshTokenFail(String errorToToken) {
               super.onRefreshTokenFail(errorToToken);
               if(!StringOutlines.isEmpty(errorToToken)){
                   DialogHelper.showMessage(getBaseActivity(), errorToToken);
               }
               if (refreshLayout.isRefreshing()) {
                   refreshLayout.setRefreshing(false);
               }
               DialogHelper.hideLoading();
               Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
               startActivityForResult(intent, 111);
           }

           @Override
           public void onRefreshTokenSuccess() {
               loadDevices();
           }
       });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login backs out of the home activity; the next check also returns,
        // so nothing reloads.
        if(requestCode == 111 && resultCode != Activity.RESULT_OK){
            HomeBoxActivity.instance.onBackPressed();
        }
        // Any OK result, whatever the request code, clears the list and reruns initViews, which
        // resets the views and reloads.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(adapter != null) {
           adapter.listDevices.clear();
           adapter.notifyDataSetChanged();
        }
        initViews();
    }

    @Override
    public final void onRefresh() {
        // When offline, the refresh spinner stops and the current list stays as it is.
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Clearing before loadDevices matters because a reload appends to the existing list;
        // onDeviceSelected then finds no selections and resets the button.
        if(adapter != null) {
            adapter.listDevices.clear();
            adapter.notifyDataSetChanged();
            onDeviceSelected();
        }
        // The select-all label returns to its selecting state along with the cleared list.
        selectAllNext = true;
        updateSelectAllLabel();
        headerListDevicesLayout.setVisibility(View.GONE);
        tvLogout.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        loadDevices();
    }
}
