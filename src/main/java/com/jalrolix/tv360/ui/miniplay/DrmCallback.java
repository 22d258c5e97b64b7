package com.jalrolix.tv360.ui.miniplay;

import com.google.android.exoplayer2.drm.MediaDrmCallback;

/**
 * License callback of the top player's DRM session.
 */
public interface DrmCallback extends MediaDrmCallback {
}
