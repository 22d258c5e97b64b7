/*
 * Wraps PackageManager.requestChecksums for one package: it excludes split APKs, asks with the
 * fixed type mask 8, and passes the certificate list and listener straight through.
 */
package androidx.camera.video.internal.compat;

import android.content.pm.PackageManager;

import com.google.ads.interactivemedia.v3.internal.apg;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class b_2 {
    public static void c(PackageManager packageManager, String packageName,
            ArrayList certificates, apg listener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8,
                certificates, listener);
    }
}
