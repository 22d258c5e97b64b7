package io.dravoza.lumen.delivery.client.core

/**
 * The optional settings of LumenMeshBuilder, the receiver of its options block.
 */
interface LumenOptionalMeshBuilder :
    LumenLogLevelBuilder<LumenOptionalMeshBuilder>,
    LumenDeliveryClientKeyBuilder<LumenOptionalMeshBuilder>,
    LumenBackendHostBuilder<LumenOptionalMeshBuilder>,
    LumenMeshPropertyBuilder<LumenOptionalMeshBuilder>,
    LumenOrchestratorPropertyBuilder<LumenOptionalMeshBuilder>,
    LumenProxyServerBuilder<LumenOptionalMeshBuilder>,
    LumenCustomerBundleIdBuilder<LumenOptionalMeshBuilder>,
    LumenLatencyBuilder<LumenOptionalMeshBuilder>,
    LumenContentIdBuilder<LumenOptionalMeshBuilder>,
    LumenSilcConfigBuilder<LumenOptionalMeshBuilder>
