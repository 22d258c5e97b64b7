/*
 * Declares the chain step that sets an orchestrator property.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenOrchestratorPropertyBuilder <OrchestratorBuilderExtender> {
    fun orchestratorProperty(orchestratorProperty: String): OrchestratorBuilderExtender
}
