/*
 * Immutable value: both fields are final and set only in the constructor. SdkConfig takes one, or
 * null, as proxyConfig, and toString prints both fields.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;

/** Host and port the local proxy listens on. */
public final class ProxyConfig {

    public final String mHost;
    public final short mPort;

    public ProxyConfig(@NonNull final String host, final short port) {
        this.mHost = host;
        this.mPort = port;
    }

    @NonNull public String getHost() { return mHost; }
    public short getPort() { return mPort; }

    @Override
    public String toString() {
        return "ProxyConfig{mHost=" + mHost + ",mPort=" + mPort + "}";
    }
}
