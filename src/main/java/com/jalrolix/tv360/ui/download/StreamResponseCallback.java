/*
 * Receives the result of a download-link request for a downloaded film or VOD and decides whether
 * and how the download can go on. Error, device-limit, account-mapping, token and login callbacks
 * dismiss the progress dialog where they do so, and then show a dialog, redirect to login, or
 * retry the request. A successful response is rejected if it is DRM-protected. Otherwise, with
 * access, its streaming URLs are decrypted using a key built from the device, the content and the
 * session start time, and the track lookup begins, after a Wi-Fi warning when needed. Without
 * access, a package offer is shown or an error is toasted.
 */
package com.jalrolix.tv360.ui.download;

import android.widget.Toast;

import app.analytics.AesCipher;
import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.home.listeners.DeviceRegListener;
import app.network.CommonUtils;
import app.prefs.AppPrefs;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.ArrayList;
import java.util.List;

public final class StreamResponseCallback extends BaseCallback {
    public final HomeBoxDownloadContentAdapter adapter;
    public final Box.Type type;
    public final String episodeId;
    public final String contentId;
    public final ContentDownload download;
    /** The content id the track list is keyed by for types other than FILM. */
    public final String name;

    /**
     * Both contentId and name hold the same constructor argument.
     */
    public StreamResponseCallback(Box.Type type, ContentDownload download, HomeBoxDownloadContentAdapter adapter, String episodeId, String contentId) {
        this.adapter = adapter;
        this.type = type;
        this.episodeId = episodeId;
        this.contentId = contentId;
        this.download = download;
        this.name = contentId;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        DialogUtils.dismissProgress();
        Toast.makeText(adapter.context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLimitedRegDevice(String message, Object data) {
        // The data must be a DataStream or null, or the casts throw; the device is marked as not
        // allowed before the dialog appears.
        super.onLimitedRegDevice(message, (DataStream) data);
        DialogUtils.dismissProgress();
        HomeBoxActivity.instance.isDeviceAllowed = false;
        InfoYesNoDialog infoDialog = new InfoYesNoDialog();
        infoDialog.listener = new DeviceRegListener(adapter, (DataStream) data);
        infoDialog.title = adapter.context.getString(R.string.text_alert);
        infoDialog.message = message;
        infoDialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
    }

    @Override
    public void onMappingAccount(String errorMessage) {
        DialogUtils.dismissProgress();
        super.onMappingAccount(errorMessage);
        MappingAccountDialog mappingDialog = new MappingAccountDialog();
        mappingDialog.initWithoutAccount(adapter.context, adapter.context.getString(R.string.connect_account), adapter.context.getString(R.string.enter_phone_number_ms));
        mappingDialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());

    }

    @Override
    public void onRefreshTokenFail(String errorMessage) {
        super.onRefreshTokenFail(errorMessage);
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(HomeBoxActivity.instance);
    }

    @Override
    public void onRefreshTokenSuccess() {
        // After a successful token refresh, the same link request is sent again with the original
        // arguments.
        super.onRefreshTokenSuccess();
        //Resend Download
        adapter.requestDownloadLink(contentId, type, episodeId, download);
    }

    @Override
    public void onRequireLogin(String errorMessage) {
        // The progress dialog is not dismissed here; if a mini player exists it is closed, and the
        // activity goes back in both cases.
        super.onRequireLogin(errorMessage);
        LoginRedirect.redirectToLogin(HomeBoxActivity.instance);
        if (MiniPlayManager.getInstance() != null) {
            HomeBoxActivity.instance.updateRightPlayerFrame(true);
            DraggablePanel.getInstance().removeAllFragment();
            HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
            HomeBoxActivity.instance.onBackPressed();
        } else {
            HomeBoxActivity.instance.onBackPressed();
        }
    }

    @Override
    public void onResponse(Object data) {
        DataStream dataStream = (DataStream) data;
        DialogUtils.dismissProgress();
        // A null response only dismisses the progress dialog.
        if (dataStream != null) {
            // Any non-zero DRM flag stops the download with a message, whether or not access is
            // granted.
            if (dataStream.getIsDrm() != 0) {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.message_download_drm), Toast.LENGTH_LONG).show();
            } else if (dataStream.isAccess()) {
                // The key is built only for VOD and FILM. It joins the device DRM id, a type
                // marker (1 for VOD, 2 for FILM), the content id and the session start time.
                String encryptKey = "";
                if (type == Box.Type.VOD) {
                    encryptKey = DeviceIdentity.getDeviceDrmId(adapter.context) + 1 + (episodeId == null ? contentId : episodeId) + HomeBoxActivity.instance.startTimeSeconds;
                } else if (type == Box.Type.FILM) {
                    Object id;
                    // For a FILM the id is the episodeId if given, else a positive childId, else
                    // contentId. With no episode and childId 7 the id is 7; with childId 0 it is
                    // contentId.
                    if (episodeId != null)
                        id = episodeId;
                    else
                        id = dataStream.getChildId() > 0 ? dataStream.getChildId() : contentId;
                    encryptKey = DeviceIdentity.getDeviceDrmId(adapter.context) + 2 + id + HomeBoxActivity.instance.startTimeSeconds;
                }
                if(dataStream.getUrlStreaming() != null){
                    // The encrypted URL is kept as urlOrigin before being replaced by its
                    // decrypted form; the second URL keeps no original.
                    dataStream.setUrlOrigin(dataStream.getUrlStreaming());
                    dataStream.setUrlStreaming(AesCipher.getInstance().decrypt(dataStream.getUrlStreaming(), encryptKey));
                }
                if(dataStream.getUrlStreaming2() != null) {
                    dataStream.setUrlStreaming2(AesCipher.getInstance().decrypt(dataStream.getUrlStreaming2(), encryptKey));
                }
                // With the Wi-Fi-only setting on, no load in progress and a mobile network, the
                // user must confirm through DownloadStreamTask before anything continues.
                if (AppPrefs.isOnlyUseWifi(adapter.context) && !HomeBoxActivity.instance.isLoading && CommonUtils.isMobileNetwork(adapter.context)) {
                    MyPopup myPopup = new MyPopup();
                    ArrayList popupItems = new ArrayList<>();
                    EmptyTask cancel = new EmptyTask(adapter.context.getString(R.string.cancel));
                    DownloadStreamTask ok = new DownloadStreamTask(this, adapter.context.getString(R.string.text_still_download), dataStream);
                    popupItems.add(ok);
                    popupItems.add(cancel);
                    myPopup.setData(adapter.context, adapter.context.getString(R.string.text_download_without_wifi), adapter.context.getString(R.string.message_still_download), popupItems);
                    myPopup.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
                } else {
                    // The track list starts with one checked "auto" entry pointing at the
                    // decrypted URL. A FILM is keyed by childId as text, so a missing child gives
                    // "0"; other types are keyed by contentId.
                    ArrayList<TrackDTO> availableTracks = new ArrayList<>();
                    TrackDTO autoTrack = new TrackDTO();
                    autoTrack.setResolution(adapter.context.getString(R.string.auto_v3));
                    autoTrack.setChecked(true);
                    autoTrack.setStreamUrl(dataStream.getUrlStreaming());
                    availableTracks.add(autoTrack);
                    HomeBoxDownloadContentAdapter.subscribeTrackStream(adapter, dataStream.getUrlStreaming(), availableTracks, download, type, type == Box.Type.FILM ? "" + dataStream.getChildId() : contentId);
                }
            } else {
                // Without access, invite type 0 offers a package, types 1 and 2 do nothing here,
                // and any other type shows a generic error.
                if (dataStream.getInviteType() == 0) {
                    DialogUtils.showBuyPackageDialog(HomeBoxActivity.instance,
                            dataStream.getMsgRegPackageGroupNew(),
                            dataStream.getPackageGroupName(),
                            new PaymentDialogClickListener(this, dataStream),
                            new NoOpDialogClickListener());
                } else if (dataStream.getInviteType() != 1 && dataStream.getInviteType() != 2) {
                    Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.error_ms), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
