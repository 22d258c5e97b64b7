/*
 * Runs the delivery client's usage sequence against one local HTTP server started for the whole
 * class, which acknowledges activation requests with activateDeliveryClient true and serves a
 * fixed one-segment playlist. The lumen.activation system property points the client at that
 * server. The first test activates, builds and starts an orchestrator client, fetches the playlist
 * through its local URL, reads the stats view and stops, then repeats the cycle on an explicit
 * proxy port. The second test checks that terminate leaves no new "pool-" thread behind. Client
 * callbacks set AtomicBooleans, which `await` polls while idling the main looper.
 */
package io.dravoza.lumen.delivery.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.dravoza.lumen.delivery.client.utils.LumenStatsView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README example of the delivery client: activate, build an orchestrator client, start it,
 * play from localUrl, watch the stats view, stop. The activation backend and the CDN are one small
 * local HTTP server; the native core is the stand-in in stubs/ (a local relay to the CDN).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LumenDeliveryClientExampleTest {

    /**
     * The exact body served for /live/index.m3u8; responses fetched through the client's local URL
     * are compared with it as whole strings, so the relay must pass the body through unchanged.
     */
    private static final String MANIFEST = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\nseg0.ts\n";
    private static HttpServer server;
    private static String origin;

    // One server for the class: the activation URL is read once, when the first client or activation needs it.
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the origin is built from the bound port
        // after start; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/distributor/delivery-client-activation", exchange -> {
            // The request body is drained before replying, and its content does not change the
            // answer.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"activateDeliveryClient\":true}".getBytes(StandardCharsets.UTF_8);
            // A fixed length is declared from body.length, so the whole array must be written
            // before the exchange is closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/live/index.m3u8", exchange -> {
            byte[] body = MANIFEST.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.apple.mpegurl");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        // Set as a system property before any test builds a client, so activation goes to the
        // local handler above.
        System.setProperty("lumen.activation", origin + "/distributor/delivery-client-activation");
        // The JVM has no "AndroidCAStore" (the device's CA store): give it an empty one.
        try {
            // When no installed provider offers this keystore type, a provider is registered that
            // maps AndroidCAStore to the JDK's JKS class, so later getInstance calls succeed; when
            // the type already exists, nothing is added.
            KeyStore.getInstance("AndroidCAStore");
        } catch (Exception e) {
            Security.addProvider(new Provider("HostCAStore", "1.0", "empty AndroidCAStore") {
                {
                    put("KeyStore.AndroidCAStore", "sun.security.provider.JavaKeyStore$JKS");
                }
            });
        }
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void startServesLocalUrlThenStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean activated = new AtomicBoolean();
        AtomicBoolean started = new AtomicBoolean();
        AtomicBoolean stopped = new AtomicBoolean();

        // The example (README): activation, then an orchestrator client on a manifest URL.
        LumenDeliveryClient.initializeApp(activity, "demo-key", status -> {
            activated.set(status.getActivated());
            return Unit.INSTANCE;
        });
        // The client is built only after the activation callback has reported true; await fails
        // the test if it never does.
        await(activated::get);
        LumenDeliveryClient client = LumenDeliveryClient.orchestratorBuilder(activity)
                .playerInteractor(new LumenPlayerInteractorBase() { })
                .options(options -> {
                    options.logLevel(LumenLogLevel.INFO);
                    return Unit.INSTANCE;
                })
                .build(origin + "/live/index.m3u8");
        LumenStatsView statsView = new LumenStatsView(activity);
        client.addStateStatsListener(statsView);
        client.start(() -> {
            started.set(true);
            return Unit.INSTANCE;
        });
        await(started::get);

        String localUrl = client.localUrl();
        // The local URL must be loopback with the same path as the origin but not the origin
        // itself, so the fetched playlist has passed through the client's local relay.
        assertTrue(localUrl, localUrl.startsWith("http://127.0.0.1:") && localUrl.endsWith("/live/index.m3u8"));
        assertTrue(!localUrl.startsWith(origin));
        assertEquals(MANIFEST, get(localUrl));

        statsView.showStats();
        TextView status = statsView.findViewById(io.dravoza.lumen.delivery.client.utils.R.id.vv_sdk_status);
        TextView stats = statsView.findViewById(io.dravoza.lumen.delivery.client.utils.R.id.vv_stats_tv);
        // The stats text is filled asynchronously, so it is polled; the status line must report
        // the proxy as running while the client is started.
        await(() -> stats.getText().toString().contains("MESH STATS"));
        assertTrue(status.getText().toString(), status.getText().toString().contains("PROXY : RUNNING"));

        client.stop(() -> {
            stopped.set(true);
            return Unit.INSTANCE;
        });
        await(stopped::get);
        // After stop, localUrl falls back to the origin URL.
        assertEquals(origin + "/live/index.m3u8", client.localUrl());

        // A proxy on a port above 32767 (the port travels as a 16-bit value) serves as well.
        int port = 40000;
        // Scans upward from 40000 for the first port that can be bound on loopback; the port is
        // released again before the client binds it.
        while (!isFree(port)) {
            port++;
        }
        String proxy = "127.0.0.1:" + port;
        LumenDeliveryClient onProxy = LumenDeliveryClient.orchestratorBuilder(activity)
                .playerInteractor(new LumenPlayerInteractorBase() { })
                .options(options -> {
                    options.proxyServer(proxy);
                    return Unit.INSTANCE;
                })
                .build(origin + "/live/index.m3u8");
        // Reset because the flag is still true from the first client's start callback.
        started.set(false);
        onProxy.start(() -> {
            started.set(true);
            return Unit.INSTANCE;
        });
        await(started::get);
        // With proxyServer set, the local URL uses exactly that host and port.
        assertEquals("http://" + proxy + "/live/index.m3u8", onProxy.localUrl());
        assertEquals(MANIFEST, get(onProxy.localUrl()));
        onProxy.stop(() -> Unit.INSTANCE);
    }

    @Test
    public void terminateEndsTheClientsLifecycleThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Snapshot of the threads alive before the client exists, so only threads created
        // afterwards are checked.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        AtomicBoolean terminated = new AtomicBoolean();
        LumenDeliveryClient client = LumenDeliveryClient.orchestratorBuilder(activity)
                .playerInteractor(new LumenPlayerInteractorBase() { })
                .options(options -> Unit.INSTANCE)
                .build(origin + "/live/index.m3u8");
        client.terminate(() -> {
            terminated.set(true);
            return Unit.INSTANCE;
        });
        await(terminated::get);
        // The client's single lifecycle thread (an executor's "pool-" thread) ends with it.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
    }

    /**
     * Binds with backlog 1 and closes the socket at once; any exception, including a failed bind,
     * counts as not free.
     */
    private static boolean isFree(int port) {
        try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries up to 400 times, idling the main looper and sleeping 25 ms each round (about 10 s of
     * sleep), so callbacks posted to the main thread can run; the final assert fails if the
     * condition is still false.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads the whole response body as UTF-8; a status that getInputStream treats as an error
     * throws and fails the calling test.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
