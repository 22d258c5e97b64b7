/*
 * Matches ApiOutlines.startRequest step for step, so a request gets the same rt stamp whichever
 * helper prepares it.
 */
package android.support.v4.media;

import com.jalrolix.tv360.network.OttVideoService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;

/**
 * Stamps a request's start time and hands out the API service.
 */
public final class UserActionFactory {

    public static OttVideoService attachRequest(RequestAPI requestAPI) {
        requestAPI.setRt(System.currentTimeMillis());
        return ServiceBuilder.getService();
    }
}
