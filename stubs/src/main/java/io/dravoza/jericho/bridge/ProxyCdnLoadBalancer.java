package io.dravoza.jericho.bridge;

/**
 * STAND-IN for the Lumen native CDN load balancer (part of the native core, not shipped). Only its
 * QoS engine is read, by QosInterfaceBaseBridge; nothing in the project creates one.
 */
public final class ProxyCdnLoadBalancer {

    private final QosEngine qosEngine;

    ProxyCdnLoadBalancer(QosEngine qosEngine) {
        this.qosEngine = qosEngine;
    }

    public QosEngine getQosEngine() {
        return qosEngine;
    }
}
