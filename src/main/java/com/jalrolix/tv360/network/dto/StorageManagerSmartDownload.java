/*
 * Wraps a list of ManagerSmartDownload entries in one object. The constructor and setter store the
 * list by reference, and it is also reachable through the public field, so the getter, the setter
 * and direct field access all see the same list object.
 */
package com.jalrolix.tv360.network.dto;

import java.util.List;

public class StorageManagerSmartDownload {
    public List<ManagerSmartDownload> managerSmartDownloadList;

    public StorageManagerSmartDownload(List<ManagerSmartDownload> managerSmartDownloadList) {
        this.managerSmartDownloadList = managerSmartDownloadList;
    }

    public List<ManagerSmartDownload> getManagerSmartDownloadList() {
        return managerSmartDownloadList;
    }

    public void setManagerSmartDownloadList(List<ManagerSmartDownload> managerSmartDownloadList) {
        this.managerSmartDownloadList = managerSmartDownloadList;
    }
}
