package listeners

/** Owner of an overlay that wants the overlay's token refreshed when the page asks for it. */
interface StateListener
