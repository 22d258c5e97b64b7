/*
 * A Consumer that hands each processing request to one of two node types, picked by the mode fixed
 * at construction.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

/**
 * Forwards {@link ProcessingRequest} to a {@link Node}.
 */
public final class c_2 implements Consumer {
    public final int a;
    public final Node b;

    public c_2(Node node, int mode) {
        a = mode;
        b = node;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object request) {
        // Mode 0 casts the node to CaptureNode and any other mode casts it to SingleBundlingNode,
        // so a node of the wrong type makes the cast throw ClassCastException.
        switch (a) {
            case 0:
                ((CaptureNode) b).onRequestAvailable((ProcessingRequest) request);
                return;
            default:
                SingleBundlingNode.a((SingleBundlingNode) b, (ProcessingRequest) request);
                return;
        }
    }
}
