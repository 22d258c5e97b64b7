/*
 * Shows a dialog that lists devices so that some or all of them can be chosen and removed through
 * a network call. The caller fills title, devices, token and mode with configure, then shows the
 * fragment. onViewCreated binds the views, wires the select-all toggle, the close icon and the
 * logout button, and attaches a DevicesInfoAdapter that reports taps through onDeviceSelected. The
 * allSelected flag gates the logout button, which joins the selected ids and sends one of two
 * remove requests depending on managerMode. Each request resends itself after a token refresh and
 * reports timings through HomeBoxActivity.
 */
package com.seltevo.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.DeviceInfo;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.common.adapter.DevicesInfoAdapter;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.google.gson.JsonElement;
import com.useinsider.insider.StringOutlines;

import java.util.ArrayList;
import java.util.List;

import o.DeviceUtils;
import o.DialogHelper;
import o.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class DeviceManagerDialog extends DialogFragment implements DevicesInfoAdapter.SelectionListener {

  @BindView(R.id.tvTitleDialog)
  public TextView mTitleTv;
  @BindView(R.id.tv_select_all)
  public TextView tvSelectAll;
  @BindView(R.id.list_devices_rv)
  public RecyclerView mListDevicesrv;
  @BindView(R.id.ic_close_popup)
  public ImageView imgClose;
  @BindView(R.id.btn_logout)
  public TextView tvLogout;

  public String title;
  public String authToken;
  /**
   * Despite its name, this becomes true as soon as any device is selected (see onDeviceSelected),
   * and only while it is true does the logout button send a request.
   */
  public boolean allSelected = false;
  public boolean managerMode = false;
  /**
   * True means the next tap on tvSelectAll selects devices, and false means it clears them;
   * updateSelectAllText shows the matching label.
   */
  public boolean selectAllPending = true;
  /**
   * Nothing in this class changes this value; when it is false, onViewCreated hides the title.
   */
  public boolean showTitle = true;
  public List<DeviceInfo> devices = new ArrayList<>();
  public Context context;
  public DevicesInfoAdapter adapter;
  public DevicesRemovedListener listener;
  public String logoutText;
  /**
   * Must be called before the dialog's view is created, because onViewCreated reads title,
   * logoutText and devices, and uses context to build the adapter; the devices list is shared with
   * the adapter, not copied here.
   */
  public final void configure(Context context, String title, List<DeviceInfo> devices, String auth,
      boolean managerMode, String logoutBtn) {
    this.devices = devices;
    this.context = context;
    this.title = title;
    this.authToken = auth;
    this.managerMode = managerMode;
    this.logoutText = logoutBtn;

  }

  @Override
  public final void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (DeviceUtils.isTablet(getContext())) {
      // Tablets get two thirds of the screen width, with multiplication before the integer
      // division; for example, 1200 px gives 2400 / 3 = 800 px, centred, with the height wrapping
      // the content.
      int width = 2 * Resources.getSystem().getDisplayMetrics().widthPixels / 3;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    }
  }

  @Nullable
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The title feature is removed and the background made transparent before the layout is
    // inflated, so that only the layout's own shape is visible.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    return inflater.inflate(R.layout.popup_devices_manager, container, false);
  }

  @Override
  public final void onStart() {
    super.onStart();
    if (DeviceUtils.isTablet(getContext())) {
      int width = 2 * Resources.getSystem().getDisplayMetrics().widthPixels / 3;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    } else {
      // Phones get nine tenths of the width; for example, 1080 px gives 9720 / 10 = 972 px.
      int width = 9 * Resources.getSystem().getDisplayMetrics().widthPixels / 10;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }
  @Override
  public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must happen before any @BindView field is touched below, or those fields are still
    // null.
    ButterKnife.bind(this, view);
    view.setClipToOutline(true);
    mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
    mTitleTv.setText(title);
    tvLogout.setVisibility(View.VISIBLE);
    if (logoutText != null) {
      tvLogout.setText(logoutText);
    }
    // Sets the initial label from selectAllPending, which starts true, so the label offers to
    // select all.
    updateSelectAllText();
    if (!showTitle) {
      mTitleTv.setVisibility(View.GONE);
    }
    imgClose.setOnClickListener(v -> dismiss());
    // The toggle flips selectAllPending first and updates the label even when the list is empty,
    // but it changes selections and the button background only when there are devices.
    tvSelectAll.setOnClickListener(v -> {
      if (selectAllPending) {
        selectAllPending = false;
        updateSelectAllText();
        if (devices != null && devices.size() > 0) {
          allSelected = true;
          for (DeviceInfo d : devices) {
            // Devices whose OS type or app type is ANDROIDBOX are left unselected by select-all,
            // although deselect-all below clears every device.
            if ((d.getOsType() != null && d.getOsType().equals("ANDROIDBOX")) || ((d.getOsAppType() != null
                && d.getOsAppType().equals("ANDROIDBOX")))) {
              continue;
            }
            d.setSelected(true);
          }
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          // This background marks the logout button as active; bg_btn_follow marks it inactive, as
          // in onDeviceSelected.
          tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
        }
      } else {
        selectAllPending = true;
        updateSelectAllText();
        if (devices != null && devices.size() > 0) {
          allSelected = false;
          for (DeviceInfo d : devices) {
            d.setSelected(false);
          }
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
        }
      }
    });

    tvLogout.setOnClickListener(v -> {
      // Taps do nothing while no device is selected.
      if (allSelected) {
        // request remove device
        DeviceInfoBody info = ScreenUtils.createDeviceInfoBody(getContext());
        info.setAuthToken(authToken);
        String idList = "";
        if (devices != null && devices.size() > 0) {
          for (DeviceInfo d : devices) {
            if (d.isSelected()) {
              if (d.getId() != null) {
                // Builds a comma-joined id list from the selected devices and skips null ids.
                // StringOutlines.isEmpty decides whether an id is appended without a leading comma.
                idList = StringOutlines.isEmpty(idList) ? idList + d.getId() : idList + "," + d.getId();
              }
            }
          }
        }
        info.setDeviceIds(idList);
        // managerMode picks the endpoint; the two request methods differ only in the call made and
        // in what happens on success.
        if (managerMode) {
          // remove device manager
          removeDevicesManagerRequest(info);
        } else {
          // remove devices
          removeDevicesRequest(info);
        }
      }
    });
    // The adapter is built on the same list that the toggle mutates, so notifyDataSetChanged is
    // enough to show the new selection state.
    adapter = new DevicesInfoAdapter(context, devices);
    // Taps inside the list come back through onDeviceSelected, which recomputes allSelected.
    adapter.selectionListener = this;
    mListDevicesrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    mListDevicesrv.setAdapter(adapter);
  }

  @Override
  public final void onDeviceSelected() {
    allSelected = false;
    if (devices != null && devices.size() > 0) {
      for (DeviceInfo device : devices) {
        if (device.isSelected()) {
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
   * Shows a loading indicator, sends the remove call, and on success notifies the listener and
   * closes the dialog; on error it hides the loader and shows the server message.
   */
  public final void removeDevicesRequest(DeviceInfoBody info) {
    DialogHelper.showLoading(context);
    RequestAPI logRequest = new RequestAPI();
    // Records the start time so the log can pair it with the response time set in onRequest.
    logRequest.setRt(System.currentTimeMillis());
    ServiceBuilder.getService().removeDevices(info).enqueue(new BaseCallback<JsonElement>() {
      @Override
      public void onResponse(JsonElement data) {
        DialogHelper.hideLoading();
        if (listener != null) {
          listener.onRemoveSucceeded();
        }
        dismiss();
      }

      @Override
      public void onError(String code, String message) {
        DialogHelper.hideLoading();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onRequest(String serviceName, String dataRequest, String dataResponse) {
        super.onRequest(serviceName, dataRequest, dataResponse);
        // The KPI log is sent only while a HomeBoxActivity instance exists; otherwise the timing
        // data is dropped.
        if (HomeBoxActivity.instance != null) {
          logRequest.setRst(System.currentTimeMillis());
          logRequest.setRu(serviceName);
          logRequest.setHc(dataRequest);
          logRequest.setRc(dataResponse);
          HomeBoxActivity.instance.sendKpiLog(logRequest);
        }
      }

      @Override
      public void onRefreshTokenSuccess() {
        // After a token refresh the same body is sent again, including the auth token read from
        // the field when the button was tapped.
        removeDevicesRequest(info);
      }
    });
  }

  /**
   * Works like removeDevicesRequest but calls removeDevicesManager, shows a success toast, and
   * never calls the listener.
   */
  public final void removeDevicesManagerRequest(DeviceInfoBody info) {
    DialogHelper.showLoading(context);
    RequestAPI logRequest = new RequestAPI();
    logRequest.setRt(System.currentTimeMillis());
    ServiceBuilder.getService().removeDevicesManager(info).enqueue(new BaseCallback<JsonElement>() {
      @Override
      public void onResponse(JsonElement data) {
        DialogHelper.hideLoading();
        Toast.makeText(getContext(), getString(R.string.success), Toast.LENGTH_SHORT).show();
        dismiss();
      }

      @Override
      public void onError(String code, String message) {
        DialogHelper.hideLoading();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onRequest(String serviceName, String dataRequest, String dataResponse) {
        super.onRequest(serviceName, dataRequest, dataResponse);
        if (HomeBoxActivity.instance != null) {
          logRequest.setRst(System.currentTimeMillis());
          logRequest.setRu(serviceName);
          logRequest.setHc(dataRequest);
          logRequest.setRc(dataResponse);
          HomeBoxActivity.instance.sendKpiLog(logRequest);
        }
      }

      @Override
      public void onRefreshTokenSuccess() {
        removeDevicesManagerRequest(info);
      }
    });
  }

  /**
   * Reads the label from selectAllPending, so it must be called after every change to that flag.
   */
  public final void updateSelectAllText() {
    if (selectAllPending) {
      tvSelectAll.setText(getString(R.string.choose_all));
    } else {
      tvSelectAll.setText(R.string.unselected);
    }
  }

  /**
   * Called only after removeDevicesRequest succeeds, and just before the dialog dismisses itself.
   */
  public interface DevicesRemovedListener {
    void onRemoveSucceeded();
  }
}
