/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which no registry
 * serves, written for this app from its callers: instrument hands the URL connection back as it
 * is, so the request runs without being measured.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        // Firebase returns a measuring wrapper instead.
        return connection;
    }
}
