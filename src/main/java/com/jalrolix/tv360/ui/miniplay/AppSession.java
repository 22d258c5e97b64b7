/*
 * Static accessors that both return MiniPlayManager.instance: the player fragment constructed most
 * recently, or null before any exists.
 */
package com.jalrolix.tv360.ui.miniplay;

/**
 * The same player session under another name: callers in this package reach the current
 * MiniPlayManager through it.
 */
public final class AppSession {
    private AppSession() {
    }

    public static MiniPlayManager getInstance() {
        return MiniPlayManager.instance;
    }

    public static MiniPlayManager getSession() {
        return MiniPlayManager.instance;
    }
}
