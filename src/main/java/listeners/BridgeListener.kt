package listeners

/** The player side of an overlay: while one is set, the overlay is fed the playback time. */
interface BridgeListener
