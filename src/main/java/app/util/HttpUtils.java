/*
 * Opens a connection, applies the timeout and headers, then reads the status, so only a connection
 * with a 2xx status reaches the caller.
 */
package app.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Opens HTTP connections for the range downloads.
 */
public final class HttpUtils {

    /** A GET connection to url with the headers and the timeout (ms) for connect and read. */
    public static HttpURLConnection openConnection(Map<String, String> headers, String url, int timeout) throws IOException {
        // A url whose protocol isn't http or https fails this cast with ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // getResponseCode sends the request. 206 Partial Content passes the check below, while
        // 3xx, 4xx and 5xx disconnect and throw IOException.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
