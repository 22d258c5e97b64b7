package io.dravoza.lumen.delivery.client.core

/**
 * The optional settings of LumenOrchestratorBuilder, the receiver of its options block.
 */
interface LumenOptionalOrchestratorBuilder :
    LumenLogLevelBuilder<LumenOptionalOrchestratorBuilder>,
    LumenDeliveryClientKeyBuilder<LumenOptionalOrchestratorBuilder>,
    LumenBackendHostBuilder<LumenOptionalOrchestratorBuilder>,
    LumenOrchestratorPropertyBuilder<LumenOptionalOrchestratorBuilder>,
    LumenProxyServerBuilder<LumenOptionalOrchestratorBuilder>,
    LumenCustomerBundleIdBuilder<LumenOptionalOrchestratorBuilder>,
    LumenContentIdBuilder<LumenOptionalOrchestratorBuilder>,
    LumenSilcConfigBuilder<LumenOptionalOrchestratorBuilder>
