package com.jalrolix.tv360.ui.miniplay;

/**
 * Play request held by the top player until it can start.
 */
public final class PendingPlay {
}
