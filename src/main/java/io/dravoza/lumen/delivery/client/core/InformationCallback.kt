/*
 * Receives a state plus score, ratio, overhead and active peer figures.
 */
package io.dravoza.lumen.delivery.client.core

interface InformationCallback {
    fun onInformation(state: State, globalScore: Long, consumptionRatio: Long, contentOverhead: Long, activePeers: Int)
}
