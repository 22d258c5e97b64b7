/*
 * Contract for fetching stats, with the result delivered through an InformationCallback.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenDnaLegacyStatsInterface {

    fun fetchStats(callback: InformationCallback)
}
