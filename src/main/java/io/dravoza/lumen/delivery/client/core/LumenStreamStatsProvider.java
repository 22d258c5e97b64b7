/*
 * The pull side of stats, where LumenStreamStatsStateListener is the push side.
 */
package io.dravoza.lumen.delivery.client.core;

/**
 * Gives the current stats of a stream, or null while there are none.
 */
public interface LumenStreamStatsProvider<T> {
    T fetchStats();
}
