/*
 * Pairs an Android StorageVolume with a long storageAllow value, both set by the constructor and
 * changeable later through setters. It has no Gson annotations and no validation, so a null volume
 * or a negative amount is stored as given.
 */
package com.jalrolix.tv360.network.dto;

import android.os.storage.StorageVolume;

public class ManagerSmartDownload {

    private StorageVolume storageVolume;
    private long storageAllow;

    public ManagerSmartDownload(StorageVolume storageVolume, long storageAllow) {
        this.storageVolume = storageVolume;
        this.storageAllow = storageAllow;
    }

    public long getStorageAllow() {
        return storageAllow;
    }

    public StorageVolume getStorageVolume() {
        return storageVolume;
    }

    public void setStorageAllow(long storageAllow) {
        this.storageAllow = storageAllow;
    }

    public void setStorageVolume(StorageVolume storageVolume) {
        this.storageVolume = storageVolume;
    }
}
