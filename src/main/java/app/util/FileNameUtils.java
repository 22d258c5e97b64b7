/*
 * Names cached downloads after a hash of their url, keeps their directory and default timeout in
 * Dirs, and closes streams without throwing.
 */
package app.util;

import java.io.Closeable;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File names of the download cache: an MD5 hash of the url, and quiet closing of streams.
 */
public final class FileNameUtils {

    /** Where downloads are cached, and the default connect/read timeout (ms). */
    public static final class Dirs {
        public static File cacheRoot = new File(System.getProperty("java.io.tmpdir"));
        public static final int DEFAULT = 120 * 1000;
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive and %032x pads leading zeros, so an MD5 name is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the name falls back to String.hashCode in hex, which is at most 8 digits
            // long.
            return Integer.toHexString(text.hashCode());
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
