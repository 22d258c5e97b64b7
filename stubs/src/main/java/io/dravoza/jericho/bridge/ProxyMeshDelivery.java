package io.dravoza.jericho.bridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the Lumen native core (the C++ proxy/mesh library, not shipped with this project).
 * A plain local HTTP relay: localUrl() points at 127.0.0.1, and every request made there is fetched
 * from the origin of the manifest URL (the CDN) and passed back. There is no mesh and no
 * orchestration server: mesh activation is BYPASSED, all bytes count as CDN bytes, and the P2P
 * policy switches are only stored.
 */
public final class ProxyMeshDelivery {

    private final SdkConfig config;
    private final URL manifestUrl;
    private final AtomicLong cdnBytes = new AtomicLong();
    private final Map<String, Boolean> p2pPolicy = new HashMap<>();
    private final StandInQosEngine qosEngine = new StandInQosEngine();
    private volatile NetworkStatus networkStatus;
    private volatile ServerSocket serverSocket;
    private volatile int port;

    private ProxyMeshDelivery(SdkConfig config) throws IOException {
        this.config = config;
        this.manifestUrl = new URL(config.getCoreConfig().getUrl());
        this.networkStatus = config.getInitialNetworkStatus();
        ProxyConfig proxyConfig = config.getProxyConfig();
        this.serverSocket = new ServerSocket(proxyConfig != null ? proxyConfig.getPort() & 0xFFFF : 0, 50,
                InetAddress.getByName(proxyConfig != null ? proxyConfig.getHost() : "127.0.0.1"));
        this.port = serverSocket.getLocalPort();
        report(ProxyState.CREATED, new CoreState(CoreMainState.CREATED, ActivationState.IDLE,
                ActivationState.IDLE, null, ""));
    }

    public static ProxyMeshDelivery create(SdkConfig config) throws IOException {
        return new ProxyMeshDelivery(config);
    }

    /** Serves localUrl() until stop() or stopCore(). */
    public synchronized void start() throws IOException {
        if (serverSocket == null || serverSocket.isClosed()) {
            serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        }
        final ServerSocket socket = serverSocket;
        config.getPlatformThreadFactory().create("lumen-proxy", new ThreadFn() {
            @Override
            public void run() {
                serve(socket);
            }
        });
        report(ProxyState.RUNNING, new CoreState(CoreMainState.RUNNING, ActivationState.BYPASSED,
                ActivationState.ENABLED, null, "CDN relay (stand-in core, no mesh)"));
    }

    /** Stops serving; start() serves again on the same port. */
    public synchronized void stopCore() {
        close();
        report(ProxyState.RUNNING, new CoreState(CoreMainState.STOPPED, ActivationState.STOPPED,
                ActivationState.STOPPED, TerminationReason.NATURAL, ""));
    }

    public synchronized void stop() {
        close();
        report(ProxyState.FAILED, new CoreState(CoreMainState.STOPPED, ActivationState.STOPPED,
                ActivationState.STOPPED, TerminationReason.NATURAL, ""));
    }

    /** The manifest URL on the local relay: same path and query, host 127.0.0.1 and the relay port. */
    public String localUrl() {
        String file = manifestUrl.getFile();
        return "http://127.0.0.1:" + port + (file.isEmpty() ? "/" : file);
    }

    public MeshDeliveryStats getStats() {
        PlayerInteractor player = config.getPlayerInteractor();
        BufferHealth health = player.bufferHealth();
        Double target = player.bufferTarget();
        String contentId = config.getCoreConfig().getContentId();
        long cdn = cdnBytes.get();
        return new MeshDeliveryStats(cdn, cdn, 0, 0, "", 0, 0, 0, 0, 0,
                contentId != null ? contentId : "", 0, 0, null,
                health != null ? (long) health.getValueS() : null,
                target != null ? target.longValue() : null, null, null, null,
                config.getCoreConfig().getDeviceInfo().getSdkVersion());
    }

    public QosEngine getQosEngine() {
        return qosEngine;
    }

    public void updateNetworkStatus(NetworkStatus status) {
        networkStatus = status;
    }

    public boolean getIsMobile() {
        return networkStatus == NetworkStatus.CELLULAR;
    }

    public synchronized void setP2pPolicy(P2pPolicyInstruction instruction, boolean allowed) {
        p2pPolicy.put(key(instruction), allowed);
    }

    /** Null when the policy was never set. */
    public synchronized Boolean getP2pPolicy(P2pPolicyInstruction instruction) {
        return p2pPolicy.get(key(instruction));
    }

    private static String key(P2pPolicyInstruction instruction) {
        return instruction.getDirection() + "/" + instruction.getIsGlobal() + "/" + instruction.getNetworkType();
    }

    private void report(ProxyState proxyState, CoreState coreState) {
        config.getListener().newState(new SdkState(proxyState, coreState));
    }

    private void close() {
        ServerSocket socket = serverSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(ServerSocket socket) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                relay(client);
            } catch (IOException ignored) {
                // closed by stop, or a client that went away
            }
        }
    }

    /** One request a connection: GET path -> origin + path, answer with the origin's status and body. */
    private void relay(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // request headers are not passed on
        }
        String[] parts = requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "/";
        URL origin = new URL(manifestUrl.getProtocol(), manifestUrl.getHost(), manifestUrl.getPort(), path);
        HttpURLConnection connection = (HttpURLConnection) origin.openConnection();
        int code;
        byte[] body;
        String contentType;
        try {
            code = connection.getResponseCode();
            contentType = connection.getContentType();
            InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = stream != null ? readAll(stream) : new byte[0];
        } finally {
            connection.disconnect();
        }
        cdnBytes.addAndGet(body.length);
        OutputStream out = client.getOutputStream();
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ')
                .append(code < 400 ? "OK" : "Error").append("\r\n");
        if (contentType != null) {
            head.append("Content-Type: ").append(contentType).append("\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(parts[0])) {
            out.write(body);
        }
        out.flush();
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n = stream.read(chunk); n != -1; n = stream.read(chunk)) {
            buffer.write(chunk, 0, n);
        }
        stream.close();
        return buffer.toByteArray();
    }

    /** Keeps the last playback state and counts the player events. */
    static final class StandInQosEngine implements QosEngine {
        volatile VideoPlaybackState playbackState = VideoPlaybackState.INVALID;
        final AtomicLong errors = new AtomicLong();
        final AtomicLong frameDrops = new AtomicLong();
        final AtomicLong trackSwitches = new AtomicLong();

        @Override
        public void playerError() {
            errors.incrementAndGet();
        }

        @Override
        public void playerFrameDrop() {
            frameDrops.incrementAndGet();
        }

        @Override
        public void playerNewPlaybackState(VideoPlaybackState state) {
            playbackState = state;
        }

        @Override
        public void playerTrackSwitch() {
            trackSwitches.incrementAndGet();
        }
    }
}
