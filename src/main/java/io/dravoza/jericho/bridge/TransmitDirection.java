/*
 * Has only these two constants, so no single value stands for both directions.
 */
package io.dravoza.jericho.bridge;

/** Direction a P2P policy applies to. */
public enum TransmitDirection {
    DOWNLOAD,
    UPLOAD,
}
