/*
 * Collects device, display, codec and DRM facts into an ordered list of label/value rows and shows
 * them in a vertical RecyclerView. Each run of initViews rebuilds the list in a fixed order: build
 * fields first, then either video decoder MIME types on tablets or HDR types on other devices,
 * then the rounded refresh rate, and last the properties of the clearkey, widevine and playready
 * MediaDrm objects. Some rows carry only a label and a null value, such as the device name and
 * each scheme's description. onDestroy empties the list.
 */
package com.jalrolix.tv360.ui.drm_info;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrm;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.Presenter;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.DrmInfo;
import com.jalrolix.tv360.ui.common.adapter.DrmInfoAdapter;

import app.helper.LayoutSizes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class DrmInfoFragment extends BaseFragment{

    @BindView(R.id.rcvDrmInfo)
    public RecyclerView rcvDrmInfo;

    /**
     * Shared by initViews and addDrmProperties; rows are appended in call order, so the order of
     * steps in initViews sets the order of the rows.
     */
    public ArrayList<DrmInfo> drmInfoList = new ArrayList<>();

    public DrmInfoAdapter drmInfoAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_drm_info;
    }

    /**
     * No presenter is created; all data is read directly from platform APIs in initViews.
     */
    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        // Cleared first so that a second run of initViews does not duplicate rows.
        drmInfoList.clear();
        float deviceRefreshRateHz = 0;
        // The default display supplies the refresh rate and, on non-tablets, the HDR capabilities
        // used below.
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        deviceRefreshRateHz = display.getRefreshRate();
        MediaDrm widevineDrm = null, clearkeyDrm = null, playreadyDrm = null;

        // Device
        drmInfoList.add(new DrmInfo(Build.MANUFACTURER + " " + Build.MODEL, null));
        drmInfoList.add(new DrmInfo("Brand", Build.BRAND));
        drmInfoList.add(new DrmInfo("Hardware", Build.HARDWARE));
        drmInfoList.add(new DrmInfo("SoC Manufacturer", Build.MANUFACTURER));
        drmInfoList.add(new DrmInfo("Build", Build.DISPLAY));
        drmInfoList.add(new DrmInfo("Build Type", Build.TYPE));
        drmInfoList.add(new DrmInfo("Fingerprint", Build.FINGERPRINT));

        drmInfoList.add(new DrmInfo("SDK Level", String.valueOf(Build.VERSION.SDK_INT)));
        // RELEASE_OR_CODENAME exists only from API 30 (R), hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            drmInfoList.add(new DrmInfo("Release of Codename",  String.valueOf(Build.VERSION.RELEASE_OR_CODENAME)));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] supportedABIs = Build.SUPPORTED_ABIS;
            StringBuilder supportedABIsStrBuilder = new StringBuilder();
            // Joins the ABIs with commas and no trailing separator, e.g. {arm64-v8a, armeabi-v7a}
            // gives "arm64-v8a,armeabi-v7a"; an empty array gives an empty value.
            if (supportedABIs.length > 0) {
                supportedABIsStrBuilder.append(supportedABIs[0]);
                for (int i = 1; i < supportedABIs.length; i++) {
                    supportedABIsStrBuilder.append(",").append(supportedABIs[i]);
                }
            }
            drmInfoList.add(new DrmInfo("Supported ABI", supportedABIsStrBuilder.toString()));
        }

        if (LayoutSizes.isTablet(getHostActivity()) == true) {
            int numCodecs = MediaCodecList.getCodecCount();
            ArrayList<String> supportMediaList = new ArrayList<>();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                // Encoders are skipped, so only decoder entries are gathered.
                if (codecInfo.isEncoder()) {
                    continue;
                }
                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    // Keeps any MIME type containing "video" in any letter case, e.g. "video/avc";
                    // a type reported by several codecs is added once per codec here.
                    if (types[j].toLowerCase().contains("video")) {
                        supportMediaList.add(types[j]);
                    }
                }
            }
            List<String> returnList = null;
            // Duplicates are removed with streams, available from API 24 (N); below that
            // returnList stays null and no decoder row is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                returnList = supportMediaList.stream().distinct().collect(Collectors.toList());
            if (returnList != null && returnList.size() > 0)
                drmInfoList.add(new DrmInfo("Supported Hardware Decoder", TextUtils.join(",", returnList)));
        } else {
            // HDR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // HDR constants that hdrTypeNames does not recognise are dropped, and the row is
                // added only when at least one name remains.
                int[] hdrTypes = display.getHdrCapabilities().getSupportedHdrTypes();
                hdrTypeNames(hdrTypes);
                if (hdrTypeNames(hdrTypes).size() > 0) {
                    drmInfoList.add(new DrmInfo("Supported HDR Types",
                            TextUtils.join(",", hdrTypeNames(hdrTypes))));
                }
            }
        }

        // The refresh rate is rounded to a whole number, so 59.94 Hz is shown as 60.
        drmInfoList.add(new DrmInfo("Supported Refresh Rate (Hz)", "" + Math.round(deviceRefreshRateHz)));

        // Each scheme UUID is built from its most and least significant 64 bits.
        UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        UUID PLAYREADY_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);
        UUID CLEARKEY_UUID = new UUID(1186680826959645954L, -5988876978535335093L);

        // A MediaDrm is created only when the scheme is reported as supported; if creation is
        // skipped or throws, the reference stays null.
        if (MediaDrm.isCryptoSchemeSupported(CLEARKEY_UUID)) {
            try {
                clearkeyDrm = new MediaDrm(CLEARKEY_UUID);
            } catch (Exception e) {
                clearkeyDrm = null;
            }
        }
        // With a null drm every getDrmProperty call returns null through its catch, and the HDCP
        // and session branches are skipped, so that scheme adds no rows.
        addDrmProperties(clearkeyDrm);

        if (MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
            try {
                widevineDrm = new MediaDrm(WIDEVINE_UUID);
            } catch (Exception e) {
                widevineDrm = null;
                //device doesn't support WideVine DRM scheme
            }
        }
        addDrmProperties(widevineDrm);

        if (MediaDrm.isCryptoSchemeSupported(PLAYREADY_UUID)) {
            try {
                playreadyDrm = new MediaDrm(PLAYREADY_UUID);
            } catch (Exception e) {
                playreadyDrm = null;
            }
        }
        addDrmProperties(playreadyDrm);

        drmInfoAdapter = new DrmInfoAdapter(drmInfoList);
        // Relies on rcvDrmInfo having been bound before initViews runs; the adapter is attached
        // only after every row has been added.
        rcvDrmInfo.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        rcvDrmInfo.setAdapter(drmInfoAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the list on destroy drops all rows; initViews refills it from scratch on the
        // next creation.
        drmInfoList.clear();
    }

    /**
     * Maps Display.HdrCapabilities type constants to short names in input order, skipping any
     * value outside the four cases; e.g. {HDR10, HLG} gives ["HDR10", "HLG"], and an empty array
     * gives an empty list.
     */
    public static ArrayList hdrTypeNames(int[] hdrTypes) {
        ArrayList resList = new ArrayList<>();
        for (int i = 0; i < hdrTypes.length; i++) {
            switch (hdrTypes[i]) {
                case Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION:
                    resList.add("DOLBY");
                    break;
                case Display.HdrCapabilities.HDR_TYPE_HDR10:
                    resList.add("HDR10");
                    break;
                case Display.HdrCapabilities.HDR_TYPE_HLG:
                    resList.add("HLG");
                    break;
                case Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS:
                    resList.add("HDR10_PLUS");
                    break;
            }
        }
        return resList;
    }

    /**
     * Returns null instead of throwing when the property is missing or unsupported, or when drm is
     * null; callers treat null as "skip this row".
     */
    public static String getDrmProperty(MediaDrm drm, String propertyName) {
        try {
            return drm.getPropertyString(propertyName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends one scheme's rows, each only when available: the description as a label-only row
     * first, then vendor, version, HDCP levels, the remaining string properties, the session count
     * and the OEM crypto API version.
     */
    public final void addDrmProperties(MediaDrm drm) {
        // Description, Vendor , Versions
        String property = getDrmProperty(drm, "description");
        if (property != null) {
            drmInfoList.add(new DrmInfo(property, null));
        }
        property = getDrmProperty(drm, "vendor");
        if (property != null) {
            drmInfoList.add(new DrmInfo("vendor", property));
        }
        property = getDrmProperty(drm, "version");
        if (property != null) {
            drmInfoList.add(new DrmInfo("Version", property));
        }

        // HDCP queries need API 28 (P) and a non-null drm; otherwise HDCP_LEVEL_UNKNOWN is used,
        // which suppresses the row.
        int maxHdcpLevel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drm != null?drm.getMaxHdcpLevel():MediaDrm.HDCP_LEVEL_UNKNOWN;
        if (maxHdcpLevel != MediaDrm.HDCP_LEVEL_UNKNOWN) {
            drmInfoList.add(new DrmInfo("Max HDCP Level Suppoeted", String.valueOf(maxHdcpLevel)));
        }

        int connectedHdcpLevel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drm != null?drm.getConnectedHdcpLevel():MediaDrm.HDCP_LEVEL_UNKNOWN;
        if (connectedHdcpLevel != MediaDrm.HDCP_LEVEL_UNKNOWN) {
            drmInfoList.add(new DrmInfo("Current HDCP Level", String.valueOf(connectedHdcpLevel)));
        }

        property = getDrmProperty(drm, "systemId");
        if (property != null) {
            drmInfoList.add(new DrmInfo("System Id", property));
        }
        property = getDrmProperty(drm, "securityLevel");
        if (property != null) {
            drmInfoList.add(new DrmInfo("Security Level", property));
        }
        property = getDrmProperty(drm, "resourceRatingTier");
        if (property != null) {
            drmInfoList.add(new DrmInfo("Resource Rating Tier", property));
        }

        property = getDrmProperty(drm, "analogOutputCapabilities");
        if (property != null) {
            drmInfoList.add(new DrmInfo("Analog Output Capabilities", property));
        }

        // The session count falls back to 0 below API 28 or when drm is null.
        int maxNumbersOfSessions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drm != null ? drm.getMaxSessionCount() : 0;
        if (connectedHdcpLevel != MediaDrm.HDCP_LEVEL_UNKNOWN) {
            drmInfoList.add(new DrmInfo("Max Number of Sessions",
                    String.valueOf(maxNumbersOfSessions)));
        }

        property = getDrmProperty(drm, "oemCryptoApiVersion");
        if (property != null) {
            drmInfoList.add(new DrmInfo("OEM Crypto API Version", property));
        }
    }
}
