/*
 * Bundles the settings used to start the core: a key, a url, optional content, mesh and
 * orchestrator properties, an optional latency, device details, an optional backend url and
 * temporary directory, a list of certificate authority strings and an optional reserved string.
 * All values are assigned once in the constructor and read through public final fields or getters.
 * Nothing is validated or defaulted here, so a null optional stays null.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class CoreConfig {

    public final String mBackendUrl;
    public final ArrayList<String> mCertificateAuthorities;
    public final String mContentId;
    public final DeviceInfo mDeviceInfo;
    /**
     * A boxed Short, so null can mean no latency was given. A value that is set lies between
     * -32768 and 32767.
     */
    public final Short mLatency;
    public final String mMeshProperty;
    public final String mOrchestratorProperty;
    public final String mReserved;
    public final String mDravozaKey;
    public final String mTemporaryDirectoryPath;
    public final String mUrl;

    /**
     * The parameter order differs from the field declaration order, and eight of the eleven
     * parameters are Strings. Calls must match this signature exactly, because swapping two String
     * arguments still compiles.
     */
    public CoreConfig(@NonNull final String dravozaKey,
               @NonNull final String url,
               @Nullable final String contentId,
               @Nullable final String meshProperty,
               @Nullable final String orchestratorProperty,
               @Nullable final Short latency,
               @NonNull final DeviceInfo deviceInfo,
               @Nullable final String backendUrl,
               @Nullable final String temporaryDirectoryPath,
               @NonNull final ArrayList<String> certificateAuthorities,
               @Nullable final String reserved) {
        this.mDravozaKey = dravozaKey;
        this.mUrl = url;
        this.mContentId = contentId;
        this.mMeshProperty = meshProperty;
        this.mOrchestratorProperty = orchestratorProperty;
        this.mLatency = latency;
        this.mDeviceInfo = deviceInfo;
        this.mBackendUrl = backendUrl;
        this.mTemporaryDirectoryPath = temporaryDirectoryPath;
        // The list is kept by reference, not copied, so later changes by the caller are visible
        // through this config.
        this.mCertificateAuthorities = certificateAuthorities;
        this.mReserved = reserved;

    }

    @Nullable public String getBackendUrl() { return mBackendUrl; }
    @NonNull public ArrayList<String> getCertificateAuthorities() { return mCertificateAuthorities; }
    @Nullable public String getContentId() { return mContentId; }
    @NonNull public DeviceInfo getDeviceInfo() { return mDeviceInfo; }
    @Nullable public Short getLatency() { return mLatency; }
    @Nullable public String getMeshProperty() { return mMeshProperty; }
    @Nullable public String getOrchestratorProperty() { return mOrchestratorProperty; }
    @Nullable public String getReserved() { return mReserved; }
    @NonNull public String getDravozaKey() { return mDravozaKey; }
    @Nullable public String getTemporaryDirectoryPath() { return mTemporaryDirectoryPath; }
    @NonNull public String getUrl() { return mUrl; }

    /**
     * Follows constructor order and prints every field as stored. The nested DeviceInfo and the
     * list contribute their own toString output.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CoreConfig{");
        sb.append("mDravozaKey=").append(mDravozaKey);
        sb.append(",mUrl=").append(mUrl);
        sb.append(",mContentId=").append(mContentId);
        sb.append(",mMeshProperty=").append(mMeshProperty);
        sb.append(",mOrchestratorProperty=").append(mOrchestratorProperty);
        sb.append(",mLatency=").append(mLatency);
        sb.append(",mDeviceInfo=").append(mDeviceInfo);
        sb.append(",mBackendUrl=").append(mBackendUrl);
        sb.append(",mTemporaryDirectoryPath=").append(mTemporaryDirectoryPath);
        sb.append(",mCertificateAuthorities=").append(mCertificateAuthorities);
        sb.append(",mReserved=").append(mReserved);
        sb.append("}");
        return sb.toString();
    }
}
