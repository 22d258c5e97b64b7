/*
 * Downloads one byte range of a URL with an HTTP Range request and writes it at the same offset
 * into a cache file named by the URL hash plus ".video". Tasks for different ranges of one URL can
 * fill that file between them. Progress, success and failure reach listener only through
 * handler.post, so both fields must be set before run. Clearing active stops the loop before its
 * next read. The finally block clears active too, so each task runs at most once.
 */
package app.download2;

import android.os.Handler;

import app.download.DownloadListener;
import app.download.model.ByteRange;
import app.util.FileNameUtils;
import app.util.HttpUtils;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class RangeDownloadTask implements Runnable {
    public final String url;
    public final String fileName;
    public final ByteRange range;
    public final long totalLength;
    public final File cacheDir;
    public final Map<String, String> headers;
    public DownloadListener listener;
    public Handler handler;
    public int retries;
    /**
     * Checked before starting and before each read.
     */
    public boolean active = true;

    public RangeDownloadTask(String url, Map<String, String> headers, ByteRange range, long totalLength, String dir) {
        this.url = url;

        // Create headers if there exists none
        this.headers = headers == null ? new HashMap<>(): headers;

        this.range = range;
        this.totalLength = totalLength;

        // The final file name
        this.fileName = FileNameUtils.hash(url);

        cacheDir = new File(dir);
        if (!cacheDir.exists()) {
            // mkdir creates only the last directory level.
            cacheDir.mkdir();
        }
    }

    @Override
    public final void run() {
        if (!active) return;

        File cache;
        try {
            cache = new File(cacheDir, fileName + ".video");
            if (!cache.exists()) {
                cache.createNewFile();
            }
        } catch (Exception e) {
            handler.post(() -> { listener.onFail(url, e); });
            return;
        }

        // To avoid gap due to interpolated range and actually written range
        long startPos = (range.start - 10) > 0 ? (range.start - 10) : range.start;
        long endPos = (range.end + 10) < totalLength ? (range.end + 10) : range.end;

        // realSize matches the inclusive HTTP range. With 90-209 it is 120 bytes.
        long realSize = endPos - startPos + 1;

        headers.put("Range", "bytes=" + startPos + "-" + endPos);
        InputStream stream = null;
        HttpURLConnection connection = null;
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(cache.getAbsoluteFile(), "rw");

            // Set the pointer to begin reading
            file.seek(startPos);
            Objects.toString(range);
            connection = HttpUtils.openConnection(headers, url, FileNameUtils.Dirs.DEFAULT);

            // Read the stream
            stream = connection.getInputStream();

            // The buffer
            byte[] buffer = new byte[4096 << 2];

            // Write downloaded bytes to file
            long written = 0;

            do {
                if (!active) {
                    // A cancelled task posts neither success nor failure, though finally still
                    // closes the stream, the file and the connection.
                    return;
                }
                int read = stream.read(buffer);
                // If the stream ends before realSize bytes, onFail is posted; finally still closes
                // everything.
                if (read == -1) {
                    throw new EOFException("Stream ended before the range was complete");
                }

                // Trims the last chunk to the range. With realSize 120 and 110 already written,
                // only 10 of the bytes read are kept.
                if (written + read > realSize) {
                    file.write(buffer, 0, (int) (realSize - written));
                    written = realSize;
                } else {
                    file.write(buffer, 0, read);
                    written += read;
                }

                // Post partial result to listener
                //noinspection ObjectAllocationInLoop
                handler.post(new ProgressTask(this, written));
            } while (written < realSize);

            handler.post(() -> { listener.onSuccess(url); });
        } catch (Exception e) {
            // Any failure, including the early EOF above, is reported with its exception.
            handler.post(() -> { listener.onFail(url, e); });
        } finally {
            active = false;
            FileNameUtils.closeQuietly(stream);
            FileNameUtils.closeQuietly(file);
            HttpUtils.disconnect(connection);
        }
    }
}
